package io.unico.sdk.capture

/** The registered client lookup that a RequestFactory uses: it reads a response's body as the asked type. */
interface ClientLookupResult {
    fun <T> parse(response: ApiResponse, type: Class<T>): T
}
