/*
 * Declares two Retrofit suspend POST calls that send four-digit request bodies. Each path is
 * authPath then url; because url is marked encoded, slashes in it remain path separators. Results
 * are wrapped in Response so the HTTP status is readable even when the body is null.
 */
package security.api

import br.com.evravik.bmsecurity.models.BMForgotPasswordResponse
import br.com.evravik.bmsecurity.models.BMFourDigitsInfoRequest
import br.com.evravik.bmsecurity.models.BMFourDigitsRequest
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface ForgotPasswordApi {
    @POST("{authPath}/{url}")
    suspend fun sendFourDigits(
        @Path(value = "url", encoded = true) url: String,
        @Body body: BMFourDigitsRequest,
        @Path("authPath") authPath: String,
    ): Response<BMForgotPasswordResponse?>

    /**
     * Same path and response as sendFourDigits; only the request body type differs.
     */
    @POST("{authPath}/{url}")
    suspend fun sendFourDigitsInfo(
        @Path(value = "url", encoded = true) url: String,
        @Body body: BMFourDigitsInfoRequest,
        @Path("authPath") authPath: String,
    ): Response<BMForgotPasswordResponse?>
}
