package io.unico.sdk.capture

/** A failed request: its message and status code. */
class ErrorInfo(message: String?, private val code: Int) : Exception(message) {
    fun code(): Int = code
}
