package io.unico.sdk.capture

/** Executes a [RequestPayload]; the answer body, or null. */
interface RequestExecutor {
    fun execute(payload: RequestPayload): String?
}
