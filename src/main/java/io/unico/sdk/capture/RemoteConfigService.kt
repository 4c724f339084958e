package io.unico.sdk.capture

/** Fetches a remote configuration for a client key ([ConfigLoader]). */
interface RemoteConfigService {
    suspend fun fetchConfig(path: String, clientKey: String): LoadResult<ConfigResponse>
}
