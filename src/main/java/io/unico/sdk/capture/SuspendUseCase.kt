package io.unico.sdk.capture

/** A use case run once with its request, suspending until it has the result. */
interface SuspendUseCase {
    suspend fun execute(p0: Any?): Any?
}
