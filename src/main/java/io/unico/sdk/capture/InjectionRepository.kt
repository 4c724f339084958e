package io.unico.sdk.capture

/** Loads the capture SDK's injections for a key. */
interface InjectionRepository {
    suspend fun load(s: String): LoadResult<LoadedSdkInjections>?
}
