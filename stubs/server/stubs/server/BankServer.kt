// Stand-in for the bank's back end (not the bank's code): a small server on 127.0.0.1, built on
// OkHttp's MockWebServer, that the tests and the README's run start. Each part registers the
// endpoints its jobs call (paths as the app sends them, encoded segments kept as opaque names) and
// computes every answer from the request and the in-memory state it keeps; nothing is canned.
package stubs.server

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress

class BankServer : Dispatcher() {

    class Call(val request: RecordedRequest, val params: Map<String, String>) {
        val body: String = request.body.readUtf8()
        fun json(): JsonElement = JsonParser.parseString(body.ifEmpty { "{}" })
        fun query(name: String): String? = request.requestUrl?.queryParameter(name)
        fun header(name: String): String? = request.getHeader(name)
    }

    private class Route(val method: String, val segments: List<String>, val handler: (Call) -> MockResponse)

    private val routes = mutableListOf<Route>()
    private val server = MockWebServer()
    val gson = Gson()

    /** Registers an endpoint; `{name}` in [path] matches one segment and is handed in as a param. */
    fun on(method: String, path: String, handler: (Call) -> MockResponse) {
        routes += Route(method, path.trim('/').split('/'), handler)
    }

    fun ok(body: Any?): MockResponse = MockResponse().setResponseCode(200)
        .setHeader("Content-Type", "application/json").setBody(if (body is String) body else gson.toJson(body))

    fun error(code: Int, message: String): MockResponse = MockResponse().setResponseCode(code)
        .setHeader("Content-Type", "application/json").setBody(gson.toJson(mapOf("message" to message)))

    override fun dispatch(request: RecordedRequest): MockResponse {
        val segments = (request.requestUrl?.encodedPath ?: "/").trim('/').split('/')
        for (route in routes) {
            if (route.method != request.method || route.segments.size != segments.size) continue
            val params = HashMap<String, String>()
            val match = route.segments.indices.all { i ->
                val want = route.segments[i]
                if (want.startsWith("{") && want.endsWith("}")) { params[want.trim('{', '}')] = segments[i]; true }
                else want == segments[i]
            }
            if (match) return route.handler(Call(request, params))
        }
        return error(404, "no endpoint ${request.method} ${request.path}")
    }

    /** Starts on 127.0.0.1 and points the app's clients at it (system property `ib.baseUrl`). */
    fun start(): String {
        server.dispatcher = this
        server.start(InetAddress.getByName("127.0.0.1"), 0)
        val url = server.url("/").toString()
        System.setProperty(BASE_URL_PROPERTY, url)
        return url
    }

    fun stop() {
        System.clearProperty(BASE_URL_PROPERTY)
        server.shutdown()
    }

    companion object {
        const val BASE_URL_PROPERTY = "ib.baseUrl"
    }
}
