/*
 * Declares Retrofit suspend calls for listing channels and for sending and validating one-time
 * codes. The first three build the path as authPath then url, with url left encoded so it can
 * carry several segments. The last four take the whole relative path in url alone. Every call
 * returns a Response, so the status code is available even when the body is null or absent.
 */
package security.api

import br.com.evravik.bmsecurity.models.BMChannelsResponse
import br.com.evravik.bmsecurity.models.BMOtpSendKeyPixResponse
import br.com.evravik.bmsecurity.models.BMOtpSendRequest
import br.com.evravik.bmsecurity.models.BMOtpSendResponse
import br.com.evravik.bmsecurity.models.BMOtpValidatePixResponse
import br.com.evravik.bmsecurity.models.BMOtpValidateRequest
import br.com.evravik.bmsecurity.models.BMOtpValidateResponse
import br.com.evravik.bmsecurity.models.SendProfileOrPixRequestOTP
import br.com.evravik.bmsecurity.models.ValidateProfileOrPixOTPRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

interface OtpApi {
    /**
     * The only GET; the list type is non-null but its items may be null.
     */
    @GET("{authPath}/{url}")
    suspend fun getChannels(
        @Path(value = "url", encoded = true) url: String,
        @Path("authPath") authPath: String,
    ): Response<List<BMChannelsResponse?>>

    @POST("{authPath}/{url}")
    suspend fun validateOtp(
        @Path(value = "url", encoded = true) url: String,
        @Body body: BMOtpValidateRequest,
        @Path("authPath") authPath: String,
    ): Response<BMOtpValidateResponse?>

    @POST("{authPath}/{url}")
    suspend fun sendOtp(
        @Path(value = "url", encoded = true) url: String,
        @Body body: BMOtpSendRequest,
        @Path("authPath") authPath: String,
    ): Response<BMOtpSendResponse?>

    /**
     * No authPath here, so the caller must put any prefix into url itself.
     */
    @POST("{url}")
    suspend fun sendKeyPixOtp(@Path(value = "url", encoded = true) url: String, @Body body: SendProfileOrPixRequestOTP): Response<BMOtpSendKeyPixResponse?>

    @POST("{url}")
    suspend fun validateKeyPixOtp(@Path(value = "url", encoded = true) url: String, @Body body: ValidateProfileOrPixOTPRequest): Response<BMOtpValidatePixResponse?>

    /**
     * The Unit? body carries nothing, so only the status code and headers tell the outcome.
     */
    @POST("{url}")
    suspend fun resendProfileOrPixOtp(@Path(value = "url", encoded = true) url: String, @Body body: SendProfileOrPixRequestOTP): Response<Unit?>

    /**
     * Shares the request type with validateKeyPixOtp but returns no body.
     */
    @POST("{url}")
    suspend fun confirmProfileOrPixOtp(@Path(value = "url", encoded = true) url: String, @Body body: ValidateProfileOrPixOTPRequest): Response<Unit?>
}
