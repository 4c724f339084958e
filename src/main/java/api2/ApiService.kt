/*
 * Declares Retrofit calls whose relative URL is passed in by the caller, not fixed in the
 * annotations. Each method returns an unexecuted Call that the caller must execute or enqueue. The
 * methods differ in the headers, query parameters, body and response type they carry.
 */
package api2

import app.auth.model.DeviceBody
import app.auth.model.DeviceLoginRequest
import response.ActionResponse
import response.CustomerResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface ApiService {
    /**
     * With encoded = true, the url is inserted as given, so slashes in it stay path separators
     * instead of being percent-encoded.
     */
    @POST("{url}")
    fun postWithDeviceId(@Path(value = "url", encoded = true) url: String, @Body request: DeviceLoginRequest, @Header("deviceId") deviceId: String): Call<Any>

    @POST("{url}")
    fun postWithAuth(
        @Path(value = "url", encoded = true) url: String,
        @Header("Authorization") authHeader: String,
        @Header("Content-Type") contentTypeHeader: String,
        @Body request: DeviceBody
    ): Call<ActionResponse>

    /**
     * Retrofit leaves out a header whose value is null, so a null token sends the request without
     * a token header.
     */
    @POST("{url}")
    fun postWithToken(
        @Path(value = "url", encoded = true) url: String,
        @Header("Authorization") authHeader: String,
        @Header("Content-Type") contentTypeHeader: String,
        @Header("token") tokenHeader: String?,
        @Body request: DeviceBody
    ): Call<ActionResponse>

    /**
     * All three query values are appended to the given url as id, deviceId and cpfCpnj.
     */
    @GET("{url}")
    fun getCustomer(
        @Path(value = "url", encoded = true) url: String,
        @Header("Authorization") authHeader: String,
        @Header("Content-Type") contentTypeHeader: String,
        @Query("id") idQuery: String,
        @Query("deviceId") deviceIdQuery: String,
        @Query("cpfCpnj") cpfCpnjQuery: String
    ): Call<CustomerResponse>
}
