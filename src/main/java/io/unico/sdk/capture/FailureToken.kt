package io.unico.sdk.capture

/** The error token that a failed [CaptureResult] carries: its [CaptureException]. */
typealias FailureToken = CaptureException
