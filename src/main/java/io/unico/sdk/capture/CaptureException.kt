package io.unico.sdk.capture

/** An error of a capture SDK call, carried by [CaptureResult.Failure]. */
open class CaptureException(message: String?) : Exception(message)
