package io.unico.sdk.capture

/** A capture step that runs once and answers with its result. */
interface CaptureTask {
    fun execute(): Any
}
