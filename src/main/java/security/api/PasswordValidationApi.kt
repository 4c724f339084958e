/*
 * Declares three Retrofit suspend POST calls whose path is authPath followed by an encoded url, so
 * slashes in url stay as separators. Each call sends its request model as the body and returns a
 * Response, keeping the status code readable.
 */
package security.api

import br.com.evravik.bmsecurity.models.BMCheckUserHasPassword
import br.com.evravik.bmsecurity.models.BMCreatePassword4DigitsRequest
import br.com.evravik.bmsecurity.models.BMPasswordValidationRequest
import br.com.evravik.bmsecurity.models.BMPasswordValidationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface PasswordValidationApi {

    @POST("{authPath}/{url}")
    suspend fun validatePassword(
        @Path(
            value = "url",
            encoded = true,
        ) url: String,
        @Body request: BMPasswordValidationRequest,
        @Path("authPath") authPath: String,
    ): Response<BMPasswordValidationResponse?>

    /**
     * Any? gives the body no specific model type, so callers judge the result from the Response
     * status.
     */
    @POST("{authPath}/{url}")
    suspend fun checkUserHasPassword(
        @Path(
            value = "url",
            encoded = true,
        ) url: String,
        @Body request: BMCheckUserHasPassword,
        @Path("authPath") authPath: String,
    ): Response<Any?>

    /**
     * Like checkUserHasPassword, it returns an untyped Any? body.
     */
    @POST("{authPath}/{url}")
    suspend fun createPassword4Digits(
        @Path(
            value = "url",
            encoded = true,
        ) url: String,
        @Body request: BMCreatePassword4DigitsRequest,
        @Path("authPath") authPath: String,
    ): Response<Any?>
}
