package io.unico.sdk.capture

/** The capture component built over one [CaptureDependency]: injecting it registers that dependency in [ServiceLocator]. */
class CaptureComponentImpl(private val dependency: CaptureDependency) : CaptureComponent {

    override fun inject() {
        ServiceLocator.register(CaptureDependency::class) { dependency }
    }
}
