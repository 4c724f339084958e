package io.unico.sdk.capture

/** Loads the capture status. */
interface StatusDataSource {
    suspend fun loadStatus(): StatusData
}
