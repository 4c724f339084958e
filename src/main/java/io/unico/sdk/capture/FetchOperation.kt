package io.unico.sdk.capture

/** An operation that gives a [FetchResult]. */
interface FetchOperation {
    suspend fun execute(): FetchResult
}
