/*
 * Callback contract through which capture reports readiness, a finished result or an error.
 */
package io.unico.sdk.capture

interface CaptureListener {

    fun onStatus(ok: Boolean)

    fun onResult(session: CaptureSession, result: CaptureData)

    /**
     * The error may be null. The done function is passed so the listener can signal when it has
     * finished handling the failure.
     */
    fun onError(session: CaptureSession, error: CaptureError?, done: () -> Unit)
}
