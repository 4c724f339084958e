/*
 * Records each HTTP request and its outcome through OzLogger, keyed by the trace ID from
 * AddHeadersInterceptor. Requests to the event-sessions endpoint pass through without logging.
 * Authorization calls have their body left out and their response masked. Failures are logged and
 * then rethrown, so callers get the same result as they would without this interceptor.
 */
package io.unico.liveness.sdk.network.interceptors

import io.unico.liveness.sdk.logging.JournalEntry
import io.unico.liveness.sdk.logging.OzLogger
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Response
import okio.Buffer

internal class LoggingInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val urlStr = request.url.toString()
        val traceId = request.header("X-Lamb-TraceID")
        val shouldLog = !urlStr.endsWith("/api/event_sessions")
        val isAuthRequest = urlStr.contains("/api/authorize")
        if (shouldLog) {
            // A body is logged only when its content type equals application/json exactly. A type
            // with a parameter, such as "application/json; charset=utf-8", is not equal and is
            // left out.
            OzLogger.logJournal(
                event = JournalEntry.Event.REQUEST,
                context = JournalEntry.Context(
                    url = urlStr,
                    method = request.method,
                    parameters = request.body
                        ?.takeIf { it.contentType() == "application/json".toMediaType() && isAuthRequest.not() }
                        ?.let { body ->
                            runCatching {
                                // The body is copied into a temporary buffer. Any write or
                                // decoding failure just leaves parameters null.
                                Buffer().use { buffer ->
                                    request.body?.writeTo(buffer)
                                    buffer.readUtf8().also { buffer.clear() }
                                }
                            }.getOrNull()
                        },
                    requestId = traceId
                )
            )
        }

        // The call is wrapped so that an I/O failure can be logged before it is rethrown at the
        // end.
        runCatching { chain.proceed(request) }.let { result ->
            result.getOrNull()?.let { response ->
                val responseBody = response.peekBody(2048).string()
                if (shouldLog) {
                    if (response.isSuccessful) {
                        OzLogger.logJournal(
                            event = JournalEntry.Event.RESPONSE,
                            context = JournalEntry.Context(
                                requestId = traceId,
                                response = if (isAuthRequest) "<<confidential data deleted>>" else responseBody
                            )
                        )
                    } else {
                        // A status outside 200–299 goes to the error log with its code, and also
                        // to the plain server log.
                        OzLogger.logError(
                            message = responseBody,
                            errorContext = JournalEntry.Context.ErrorContext(traceId, response.code)
                        )
                        OzLogger.log("server", "request $urlStr returned error: $responseBody")
                    }
                }
            }
            result.exceptionOrNull()?.let { exception ->
                if (shouldLog) {
                    OzLogger.logError(exception.message, JournalEntry.Context.ErrorContext(traceId))
                    OzLogger.log("server", "request $urlStr failed with error: ${exception.message}")
                }
            }
            // Returns the response, or rethrows the exception that proceed raised.
            return result.getOrThrow()
        }
    }
}
