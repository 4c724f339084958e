package io.unico.sdk.capture

/** The [CaptureService] built over the registered [CaptureDependency]. */
class DefaultCaptureService(val dependency: CaptureDependency) : CaptureService
