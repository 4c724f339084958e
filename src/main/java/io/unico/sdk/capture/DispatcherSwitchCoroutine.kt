package io.unico.sdk.capture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// Runs the capture's work on the dispatcher owned by the capture.
internal class DispatcherSwitchCoroutine(private val `list`: LivenessCapture) {
    suspend operator fun invoke(scope: CoroutineScope) {
        withContext(LivenessCapture.dispatcherOf(`list`)) {
            LivenessCapture.runDispatchedWork(`list`)
        }
    }
}
