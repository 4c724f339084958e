package io.unico.sdk.capture

object CaptureModule : InjectionModule {
    override fun inject() {
        Injection.bind(CaptureContext::class, ContextProviderFactory)
        Injection.bind(CaptureSession::class, SessionFactory)
        Injection.bind(SessionController::class, WindowFocusFactory)
        Injection.bind(DocumentCameraOpener::class, OpenerFactory)
    }
}
