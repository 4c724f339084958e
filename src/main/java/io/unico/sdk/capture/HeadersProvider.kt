package io.unico.sdk.capture

/** The headers of a capture API request. */
interface HeadersProvider {
    fun getHeaders(): Map<String, String>
}
