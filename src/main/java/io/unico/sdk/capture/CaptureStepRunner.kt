package io.unico.sdk.capture

/** Runs the capture step that a key names. */
interface CaptureStepRunner {
    suspend fun execute(key: String)
}
