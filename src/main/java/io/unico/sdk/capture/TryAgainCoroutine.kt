package io.unico.sdk.capture

import kotlinx.coroutines.CoroutineScope

// Shows the liveness "try again" screen; the retry button restarts the capture.
internal class TryAgainCoroutine(private val `list`: LivenessCapture) {
    suspend operator fun invoke(scope: CoroutineScope) {
        LivenessCapture.activityOf(`list`).showTryAgainScreen(TryAgainCallback(`list`))
    }
}
