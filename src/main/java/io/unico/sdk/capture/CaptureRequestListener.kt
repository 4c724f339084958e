package io.unico.sdk.capture

/** Receives each [CaptureRequest] that a [CaptureRequestDispatcher] handles. */
interface CaptureRequestListener {
    fun onRequest(request: CaptureRequest)
}
