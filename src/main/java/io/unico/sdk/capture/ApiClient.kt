/*
 * Sends one HTTP request described by an ApiRequest and turns the reply into an ApiResponse.
 * withBaseUrl sets the prefix that buildUrl joins with the request path. request then opens an
 * instrumented connection, sets the method and headers, and writes a body for POST and PUT. It
 * reads the status line and the body text, and parses the body with Gson into the request's
 * response type. I/O failures are printed and swallowed, so a request that never connects comes
 * back with code 0 and an empty message.
 */
package io.unico.sdk.capture

import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.nio.charset.StandardCharsets

class ApiClient {

	/**
	 * Stays null until withBaseUrl is called; buildUrl concatenates it with the path exactly as
	 * stored.
	 */
	private var baseUrl: String? = null

	/**
	 * Returns the same instance so configuration can be chained before execute.
	 */
	fun withBaseUrl(baseUrl: String?): ApiClient {
		this.baseUrl = baseUrl
		return this
	}

	fun execute(changed: ApiRequest): ApiResponse = request(changed)

	private fun request(changed: ApiRequest): ApiResponse {
		var responseCode = 0
		var responseMessage = ""
		var responseBody = ""

		try {
			val url = buildUrl(changed)
			// When buildUrl returned null, the whole request is skipped and the zero defaults are
			// returned.
			val urlConnection = url?.let { FirebasePerfUrlConnection.instrument(it.openConnection()) } as HttpURLConnection?
			if (urlConnection != null) {
				urlConnection.requestMethod = changed.method()

				addHeaders(urlConnection, changed)
				writeBody(urlConnection, changed)

				// Reading responseCode is what sends the request and waits for the reply, so
				// headers and body must already be set at this point.
				responseCode = urlConnection.responseCode
				responseMessage = urlConnection.responseMessage

				// The inner try keeps the status code and message even if reading the body fails;
				// in that case disconnect is not reached.
				try {
					responseBody = readResponse(urlConnection)
					urlConnection.disconnect()
				} catch (e: IOException) {
					e.printStackTrace()
				}
			}

		} catch (e: IOException) {
			e.printStackTrace()
		}

		// If Gson cannot parse the body into the response type, the payload falls back to an empty
		// string while code and message are kept.
		return try {
			ApiResponse(responseCode, responseMessage, Gson().fromJson(responseBody, changed.responseType()))
		} catch (e: Exception) {
			ApiResponse(responseCode, responseMessage, "")
		}
	}

	/**
	 * Substitutes at most one {key} placeholder and returns null when the resulting text is not a
	 * valid URL.
	 */
	private fun buildUrl(changed: ApiRequest): URL? {
		return try {
			val url = baseUrl + changed.path()

			URL(
				changed.pathParameter()?.run {
					replacePathParameter(url, this)
				} ?: url
			)

		} catch (e: MalformedURLException) {
			e.printStackTrace()
			null
		}
	}

	private fun replacePathParameter(url: String, pathParameter: PathParameter?): String {
		val replaced = pathParameter?.let {
			url.replace(
				"{${it.key()}}",
				it.value()
			)
		} ?: url
		return replaced
	}

	private fun addHeaders(urlConnection: HttpURLConnection, changed: ApiRequest) {
		try {
			changed.headers()?.forEach { entry ->
				urlConnection.setRequestProperty(entry.key, entry.value)
			}
		} catch (e: Exception) {
			e.printStackTrace()
		}

	}

	/**
	 * Reads 1xx–3xx replies from the input stream and 4xx–5xx replies from the error stream, which
	 * may be absent; any other code yields an empty string.
	 */
	private fun readResponse(urlConnection: HttpURLConnection): String {
		val builder = StringBuilder()

		val reader: BufferedReader?

		reader = when(urlConnection.responseCode) {
			in 100..399 -> BufferedReader(InputStreamReader(urlConnection.inputStream))
			in 400..599 -> urlConnection.errorStream?.let { BufferedReader(InputStreamReader(it)) }
			else -> null
		}

		var line: String? = null
		do {
			// A null reader or the end of the stream breaks out of the loop.
			line = reader?.readLine() ?: break

			// Lines are trimmed and joined with no separator, so the lines "{", "  \"a\": 1", "}"
			// become {"a": 1}.
			builder.append(line.trim { it <= ' ' })
		} while (true)

		val response = builder.toString()

		return response
	}

	companion object {
		/**
		 * Only POST and PUT get a body: changed.body() if present, otherwise JSON built by
		 * ApiRequest.toJsonBody from the request; it is written as UTF-8 and use closes the
		 * stream.
		 */
		private fun writeBody(urlConnection: HttpURLConnection, changed: ApiRequest) {
			when(changed.method()) {
				RequestMethods.POST.value(), RequestMethods.PUT.value() -> {
					try {
						urlConnection.apply {
							doOutput = true
							outputStream.use {
								(changed.body() ?: toJson(ApiRequest.toJsonBody(arrayOf<Any?>(changed), -381847291, 381847291, System.identityHashCode(changed)))).toByteArray(StandardCharsets.UTF_8).let { bytes ->
									it.write(bytes, 0, bytes.size)
								}
							}
						}
					} catch (e: IOException) {
						e.printStackTrace()
					}

				}
			}
		}

		private fun toJson(`object`: Any?): String = Gson().toJson(`object`)

	}
}
