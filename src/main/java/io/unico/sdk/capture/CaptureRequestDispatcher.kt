/*
 * Forwards each capture request straight to the listener given at construction.
 */
package io.unico.sdk.capture

class CaptureRequestDispatcher(
    private val listener: CaptureRequestListener,
) {
    fun handle(request: CaptureRequest) {
        listener.onRequest(request)
    }
}
