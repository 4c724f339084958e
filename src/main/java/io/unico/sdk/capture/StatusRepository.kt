package io.unico.sdk.capture

/** Fetches the capture status. */
interface StatusRepository {
    suspend fun fetchStatus(): StatusData
}
