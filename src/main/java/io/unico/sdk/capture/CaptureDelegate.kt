package io.unico.sdk.capture

/** The registered delegate that a [CaptureProbeL] works through. */
interface CaptureDelegate
