package io.unico.sdk.capture

/** Provides the [SelfieCapture] that [SelfieCaptureComponent] hands out; resolved from [ServiceLocator]. */
interface SelfieCaptureProvider {
    fun selfieCapture(): SelfieCapture
}
