package io.unico.sdk.capture

/** Takes the result token of a verification. */
interface ResultCallback {
    fun invoke(token: String)
}
