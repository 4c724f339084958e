/*
 * Rewrites every outgoing OkHttp request with fixed client headers, a fresh correlation id and an
 * Authorization header read from secure storage. A request marks itself as a transaction call with
 * an internal isTransactionRequest header set to "true". The interceptor then uses the transaction
 * token instead of the access token and strips the marker before sending.
 */
package app.network3

import br.com.evravik.bmnetwork.BMNetwork
import java.util.UUID
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor constructor(
    private val userAgent: String,
    private val xProduct: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        val requestBuilder = request.newBuilder().run {
            header("user-agent", userAgent)
            header("x-product", xProduct)
            header("Connection", "close")
            header("content-type", "application/json")

            val uuid = UUID.randomUUID().toString()

            header("x-correlation-id", uuid)

            // Requests flagged with the internal "isTransactionRequest" header use the transaction token
            val bearerToken = if (request.headers["isTransactionRequest"] == "true") {
                try {
                    BMNetwork.securePref?.storage?.get("maxima_transaction_token", String::class)
                } catch (_: Exception) {
                    null
                }
            } else {
                try {
                    BMNetwork.securePref?.storage?.get("maxima_access_token", String::class)
                } catch (_: Exception) {
                    null
                }
            }

            // The flag header is only a marker and is not sent to the server
            removeHeader("isTransactionRequest")

            // If storage is absent or the read throws, no Authorization header is added; otherwise
            // the stored value is sent as-is, with no prefix.
            if (bearerToken != null) {
                header("Authorization", bearerToken)
            }

            return@run this
        }

        return chain.proceed(requestBuilder.build())
    }
}
