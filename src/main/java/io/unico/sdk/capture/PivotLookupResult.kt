package io.unico.sdk.capture

/** The registered pivot lookup that a RequestFactory uses: it decrypts a response's body and reads it as the asked type. */
interface PivotLookupResult {
    fun <T> parse(response: ApiResponse, type: Class<T>, decryption: ResponseDecryption): T
}
