package io.unico.sdk.capture

/** The registered source of a capture text result. */
interface TextResultSource {
    suspend fun load(): TextResult?
}
