package io.unico.sdk.capture

/** The registered capture source that a [CaptureSourceWrapper] wraps. */
interface CaptureSource
