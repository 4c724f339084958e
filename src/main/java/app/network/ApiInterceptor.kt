/*
 * Sends every request to the base URL's scheme and host, rewrites the first path segment and sets
 * a fixed group of headers. baseUrl is resolved once in init, from the "ib.baseUrl" system
 * property when set, else from NativeLib.dc of a constant; while it is null, intercept passes
 * requests on unchanged. The Authorization value comes from the stored "4_digits" preference for a
 * listed set of method and path pairs, and from authorizationHeader() for all other requests. A
 * "token" header from StringDecoder.generateTOTP is added only when getDeviceId() is non-empty.
 */
package app.network

import android.content.Context
import contract.AppDelegate
import app.form.getDeviceId
import app.prefs.PreferencesManager
import strings.StringDecoder
import br.com.evravik.cryptomaster.NativeLib
import java.net.URISyntaxException
import java.util.UUID
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class ApiInterceptor(
    val appDelegate: AppDelegate,
    context: Context
) : Interceptor {
    /**
     * Read on every intercept call; as a public var it can be replaced or cleared after
     * construction, and null turns off all rewriting and header changes.
     */
    var baseUrl: HttpUrl? = null

    init {
        baseUrl = (System.getProperty("ib.baseUrl") ?: NativeLib.dc("aHR0cHM6Ly9hcGktZGlnaXRhbC5iYW5jb21heGltYS5jb20uYnIv"))?.run { this.toHttpUrlOrNull() }
    }
    /**
     * Returns the new encoded path: "/a/b/c" becomes "/" + NativeLib.dc("a") + "/b/c", "/a"
     * becomes "/" + NativeLib.dc("a"), and a single segment containing "%" is returned unchanged.
     */
    fun rewritePath(request: Request): String {
        val encodedPath = request.url.encodedPath
        // Drops the leading "/" that OkHttp's encodedPath always starts with.
        var path = encodedPath.substring(1)
        if (path.contains("/")) {
            // Only the first segment is encoded; the rest of the path is kept as is
            val definition = path.substring(path.indexOf("/"))
            path = path.substring(0, path.indexOf("/"))

            return "/${
                NativeLib.dc(path)
            }${definition}"
        } else if (!path.contains("%")) {
            return "/${
                NativeLib.dc(path)
            }"
        }

        return encodedPath
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (baseUrl != null) {
            val newUrl: HttpUrl? = try {
                // Only scheme, host and path change; port, query and fragment stay as in the
                // original URL.
                request.url.newBuilder()
                    .scheme(baseUrl!!.scheme)
                    .host(baseUrl!!.toUrl().toURI().host)
                    .encodedPath(rewritePath(request))
                    .build()
            } catch (exception: URISyntaxException) {
                exception.printStackTrace()
                null
            }

            // Matching uses the path before rewriting, so the suffixes below must match the path
            // as the caller built it.
            val path = request.url.encodedPath
            val isPOST = request.method == "POST"
            val isDELETE = request.method == "DELETE"
            val isPUT = request.method == "PUT"
            val isPATCH = request.method == "PATCH"
            // Infix and binds tighter than ||, so each line reads (suffix match and method) or the
            // next line; a POST to a path ending in the first suffix selects the stored digits,
            // while a GET to the same path does not. One entry uses contains, so its text also
            // matches in the middle of a path.
            val USE_TOKEN_DIGITS =
                path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9ib2xldG8.") and isPOST ||
                path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3BhZ2FtZW50by9ib2xldG8.") and isPOST ||
                path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by9jb252ZW5pbw..") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjIvb3BlcmFjYW8vb3JkZW1fcGFnYW1lbnRv") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50bw..") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhbw..") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvZW5kZXJlY2FtZW50bw..") and isDELETE ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjIvb3BlcmFjYW8vb3JkZW1fcGFnYW1lbnRvL3FyY29kZQ..") and isPOST ||
                path.endsWith("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVuZGFGaXhh") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhby9jb25maXJtYXI.") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvcmVpdmluZGljYWNhby9jYW5jZWxhcg..") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vZGV2b2x1Y2FvX3BhZ2FtZW50bw..") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvb3BlcmFjYW8vY2FuY2VsYV9wZ3RvX2FnZW5kYWRv") and isPUT ||
                isPATCH and path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL2NsaWVudGUvcHJvZmlsZQ..") ||
                path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YyL3JlY2FyZ2E.") and isPOST ||
                path.endsWith("Z3R3LXBpeC1hcGkvdjEvbGltaXRlL2FsdGVyYXI.") and isPOST ||
                path.endsWith("Z3R3LWludmVzdGltZW50by1hcGkvdjMvUmVzZ2F0ZQ..") and isPOST ||
                path.endsWith("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9mYXZvcmVjaWRvcw..") and isPOST ||
                path.endsWith("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS9mYXZvcmVjaWRvcw..") and isDELETE ||
                path.endsWith("Z3R3LWludmVzdGltZW50by1hcGkvdjMvYWdlbmRhbWVudG8.") and isDELETE ||
                path.endsWith("dXNlci1kaWdpdGFsLWFwaS92MS9jb250YWNvcnJlbnRlL2NvbnRhcw..") and isDELETE ||
                isPUT and path.endsWith("Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZS9tdWRhbmNhLXBhY290ZS1jbGllbnRl") ||
                path.endsWith("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS92ZWljdWxv") and isDELETE ||
                path.endsWith("Z3R3LWZhdm9yZWNpZG9zLWFwaS92MS92ZWljdWxv") and isPOST ||
                path.contains("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0by9zYWx2YXI.") and isPOST ||
                isDELETE and path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0by9kZWxldGFy") ||
                path.endsWith("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL3BhZ2FtZW50by92ZWljdWxvcy9jYXJ0YW8tY3JlZGl0bw..") and isPOST ||
                path.endsWith("Z3R3LWdlc3RvcnRhcmlmYXMtYXBpL3YxL1BhY290ZQ..") and isPOST
            var authToken =
                if (USE_TOKEN_DIGITS) {
                    // The stored value is sent as is, with no token type prefix.
                    PreferencesManager.storage.get("4_digits", String::class)
                } else {
                    authorizationHeader()
                }
            // header() replaces any value the caller already set under the same name, so these
            // values take precedence.
            val requestBuilder = request.newBuilder()
                .url(newUrl!!)
                .header("user-agent", appDelegate.userAgent())
                .header("product", "example-app")
                .header("Connection", "close")
                .header("content-type", "application/json")
                .header("x-correlation-id",UUID.randomUUID().toString())
                .header("Authorization", authToken!!)
            if (getDeviceId().count() > 0) {
                // Computed at send time from the device id and StringDecoder.currentTimeStep().
                val token: String = StringDecoder.generateTOTP( getDeviceId(), StringDecoder.currentTimeStep())
                requestBuilder.header("token", token)
            }

            request = requestBuilder.build()
        }
        // Proceeds with the rewritten request, or with the original one when baseUrl is null.
        return chain.proceed(request)
    }
}
