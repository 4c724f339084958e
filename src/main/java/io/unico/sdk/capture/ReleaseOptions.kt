package io.unico.sdk.capture

/** The options that a [CaptureSession] is released with. */
class ReleaseOptions
