package io.unico.sdk.capture

/** The capture component built over the registered [CaptureService] and [CaptureConfig]: injecting it registers both. */
class DefaultCaptureComponent(
    private val service: CaptureService,
    private val config: CaptureConfig
) : CaptureComponent {

    override fun inject() {
        ServiceLocator.register(CaptureService::class) { service }
        ServiceLocator.register(CaptureConfig::class) { config }
    }
}
