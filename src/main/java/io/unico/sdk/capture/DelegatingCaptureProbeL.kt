package io.unico.sdk.capture

/** The [CaptureProbeL] over the registered [CaptureDelegate]. */
class DelegatingCaptureProbeL(val delegate: CaptureDelegate) : CaptureProbeL
