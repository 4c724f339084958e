package io.unico.sdk.capture

/** Submits the capture to the capture API. */
interface CaptureSubmission {
    suspend fun submit(): SubmissionResponse
}
