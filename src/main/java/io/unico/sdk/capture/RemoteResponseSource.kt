package io.unico.sdk.capture

/** Fetches a fresh response for a key. */
interface RemoteResponseSource {
    suspend fun fetch(key: String): LoadResult<ExpiringResponse>
}
