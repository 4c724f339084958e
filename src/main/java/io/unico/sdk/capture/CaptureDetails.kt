package io.unico.sdk.capture

/** What LivenessCapture reports beside a result: its labels and how the retries went. */
data class CaptureDetails(
    val labels: CaptureLabels,
    val maxRetries: Int,
    val retryCount: Int?,
    val retryAccepted: Boolean?
)
