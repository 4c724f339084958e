package io.unico.sdk.capture

/** Loads a [LoadedResult]. */
interface ResultLoader {
    suspend fun load(): LoadedResult
}
