/*
 * Reports network and API failures to Firebase Crashlytics as non-fatal exceptions. Each entry
 * point gets the Crashlytics instance, attaches custom keys that describe the failure, and records
 * a new Exception whose message carries the method or URL. registerApiError works on a Retrofit
 * Response and reads the URL, HTTP method and correlation header from the raw OkHttp request. It
 * logs the URL every time but reports an error only for status codes of 400 or higher.
 */
package br.com.evravik.bmanalytics.core

import com.google.firebase.crashlytics.FirebaseCrashlytics
import okio.Buffer
import java.net.SocketException
import retrofit2.Response

object BMCrashlyticsLog {

    /**
     * Drops everything from the first "?" on, so "api/items?page=2" becomes "api/items"; a string
     * without "?" is returned unchanged.
     */
    private fun String.removeQuery(): String {
        return if (contains("?")) substringBefore("?", "") else this
    }

    fun parseResponseError(message: String, method: String) {
        val pairs = FirebaseCrashlytics.getInstance()
        pairs.setCustomKey("message", message)
        pairs.setCustomKey("method", method)
        pairs.log(method)
        pairs.setCrashlyticsCollectionEnabled(true)
        pairs.recordException(Exception("Domain: $method Message: $message"))
    }

    fun <T> Response<T>.registerApiError(error: String, uuid: String) {

        val domain = raw().request.url.toString()
        val urlWithoutQuery = domain.removeQuery()
        val code = this.code()

        val method = raw().request.method
        val correlationId = raw().request.header("x-correlation-id")

        // Drains the request body into a local sink; the result is not used.
        val sink = Buffer()
        raw().request.body?.writeTo(sink)
        sink.readUtf8()

        val pairs = FirebaseCrashlytics.getInstance()

        pairs.log(urlWithoutQuery)
        pairs.setCrashlyticsCollectionEnabled(true)
        // A code below 400, such as 200 or 302, leaves only the URL breadcrumb. A missing
        // correlation header is stored as an empty string.
        if (code >= 400) {
            pairs.setCustomKey("domain", urlWithoutQuery)
            pairs.setCustomKey("code", code)
            pairs.setCustomKey("method", method)
            pairs.setCustomKey("responseBody", error)
            pairs.setCustomKey("correlationId", correlationId ?: "")
            pairs.setCustomKey("userID", uuid)
            pairs.recordException(Exception("Domain: $urlWithoutQuery Code: $code"))
        }
    }

    fun setSocketError(e: SocketException, method: String) {
        val pairs = FirebaseCrashlytics.getInstance()
        pairs.setCustomKey("message", e.localizedMessage ?: "")
        pairs.setCustomKey("method", method)
        pairs.recordException(Exception("Request Method -> $method \nResponseMessage -> ${e.message}"))
    }
}
