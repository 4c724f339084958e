package io.unico.sdk.capture

/** Reads the capture state. */
interface StateDataSource {
    suspend fun readState(): StateResult
}
