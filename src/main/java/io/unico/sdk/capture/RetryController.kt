package io.unico.sdk.capture

/** Keeps LivenessCapture's retry budget: a failed capture is tried again while retries are left. */
class RetryController {
    private var maxRetries = 0
    private var retries = 0
    private var accepted: Boolean? = null

    fun setMaxRetries(max: Int) {
        maxRetries = max
    }

    // Answers whether the capture (of the given feature) starts again, counting the retry
    fun showRetry(feature: String, onAnswer: (Boolean) -> Unit) {
        val retry = retries < maxRetries
        if (retry) retries++
        accepted = retry
        onAnswer(retry)
    }

    fun retryCount(): Int = retries

    fun retryAccepted(): Boolean? = accepted
}
