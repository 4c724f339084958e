package io.unico.sdk.capture

/** The [CaptureProvider] over the registered [CaptureService]. */
class DefaultCaptureProvider(service: CaptureService) : CaptureProvider
