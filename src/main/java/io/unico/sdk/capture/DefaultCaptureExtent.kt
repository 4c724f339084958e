package io.unico.sdk.capture

/** The [CaptureExtent] that [ExtentProvider] makes. */
class DefaultCaptureExtent : CaptureExtent
