package io.unico.sdk.capture

/** Gives the response stored under a key: the cached one while valid, else a fresh one. */
interface ResponseRepository {
    suspend fun load(key: String): LoadResult<ExpiringResponse>
}
