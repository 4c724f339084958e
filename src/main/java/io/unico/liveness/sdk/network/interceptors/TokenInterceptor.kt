/*
 * Adds an X-Forensic-Access-Token header to each outgoing OkHttp request, refreshing the shared
 * token first when it is close to expiry. The token is volatile and replaced as a whole, while
 * refreshes are serialized on this instance. A refresh calls the non-auth API with the current
 * access and refresh values, then builds a new Token from the reply.
 */
package io.unico.liveness.sdk.network.interceptors

import io.unico.liveness.sdk.network.api.OzForensicsAPI
import io.unico.liveness.sdk.network.model.RefreshTokenRequest
import io.unico.liveness.sdk.network.model.Token
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import app.log.StringUtils

internal class TokenInterceptor(
    private val nonAuthAPI: OzForensicsAPI,
    @Volatile private var token: Token
) : Interceptor {

    /**
     * True for every URL except those containing the ab-testings config path; such requests skip
     * refresh but still get the header.
     */
    private fun isTokenRefreshNeeded(url: HttpUrl): Boolean {
        val urlString = url.toString()
        return !StringUtils.contains(urlString, "/api/ab-testings-configs")
    }

    /**
     * Both fields must be present, otherwise false; e.g. expireDate 10000 and current time 6000
     * seconds leaves 4000, which is at most 5000, so true.
     */
    private fun isTokenExpired(token: Token?): Boolean {
        val expireDate = token?.expireDate
        if (token?.expireToken != null && expireDate != null) {
            // Expiry date is in seconds; refresh once it is within 5000 seconds
            return expireDate - System.currentTimeMillis() / 1000 <= 5000
        }
        return false
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url
        // The unlocked check keeps most requests off the lock.
        if (isTokenRefreshNeeded(url) && isTokenExpired(token)) {
            synchronized(this) {
                // Threads that waited on the lock see the replaced token here and skip a second
                // refresh.
                if (isTokenExpired(token)) {
                    // Blocks this network thread until the refresh returns; any exception it
                    // throws leaves intercept.
                    val newToken = runBlocking(Dispatchers.IO) {
                        nonAuthAPI.refreshToken(
                            token.accessToken,
                            RefreshTokenRequest(token.expireToken!!)
                        )
                    }
                    token = Token(
                        newToken.accessToken,
                        newToken.expireToken,
                        newToken.expireDate?.toLong()
                    )
                }
            }
        }
        // Reads token after any refresh, so the newest value is sent.
        val newRequest = request.newBuilder().header("X-Forensic-Access-Token", token.accessToken).build()
        return chain.proceed(newRequest)
    }
}
