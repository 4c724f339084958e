package io.unico.sdk.capture

/** Fetches a [FetchResult]. */
interface FetchSource {
    suspend fun fetch(): FetchResult
}
