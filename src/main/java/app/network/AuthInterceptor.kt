/*
 * Adds an Authorization header to each outgoing OkHttp request, built from the stored token type,
 * a space, then the access token; both are read from preferences on every call.
 */
package app.network

import app.prefs.PreferencesManager
import okhttp3.Interceptor
import okhttp3.Response

internal class AuthInterceptor: Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()
        val builder = request.newBuilder()

        val token = PreferencesManager.storage.readValue(
            "session.access_token",
            String::class
        )
        val type = PreferencesManager.storage.readValue(
            "session.token_type",
            String::class
        )
        // Both values must be present, otherwise the request is sent unchanged.
        if (null != token && null != type) {
            builder.header("Authorization", "$type $token")
        }
        val response = builder.build()
        return chain.proceed(response)
    }
}
