package io.unico.sdk.capture

/** Wraps the registered [CaptureSource]. */
class CaptureSourceWrapper(source: CaptureSource)
