package io.unico.sdk.capture

/** Loads the state of a remote configuration ([ConfigLoader]). */
interface ConfigSource {
    suspend fun load(path: String, clientKey: String): LoadResult<String>
}
