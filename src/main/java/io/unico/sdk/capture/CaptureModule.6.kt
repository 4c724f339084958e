/*
 * Binds each of the four capture types to its factory object in ServiceLocator when inject() runs.
 */
package io.unico.sdk.capture

object CaptureModule : Injectable {
    override fun inject() {
        ServiceLocator.bind(CaptureContext::class, ContextProviderFactory)
        ServiceLocator.bind(CaptureSession::class, SessionFactory)
        ServiceLocator.bind(SessionController::class, WindowFocusFactory)
        ServiceLocator.bind(DocumentCameraOpener::class, OpenerFactory)
    }
}
