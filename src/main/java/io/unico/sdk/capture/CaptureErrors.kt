package io.unico.sdk.capture

/** The capture's own errors. */
object CaptureErrors {
    // Raised when the liveness actions that the flow was given can't be read
    object Default {
        fun create(): CaptureException = CaptureException("no liveness action could be read")
    }
}
