/*
 * Suspends until the runner has executed the given key, adding nothing of its own.
 */
package io.unico.sdk.capture

class CaptureStepLauncher(private val runner: CaptureStepRunner) {

    suspend fun launch(key: String) {
        runner.execute(key)
    }
}
