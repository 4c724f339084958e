package io.unico.sdk.capture

/** Told how a request ended: its message, status code and body. */
interface RequestCallback {
    fun onSuccess(message: String?, code: Int, body: Any?)
    fun onFailure(message: String?, code: Int, body: Any?)
}
