package io.unico.sdk.capture

/** Loads the capture state. */
interface StateRepository {
    suspend fun loadState(): StateResult
}
