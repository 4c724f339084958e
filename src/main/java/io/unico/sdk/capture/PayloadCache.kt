package io.unico.sdk.capture

/** Holds the payload of the response in use. */
interface PayloadCache {
    fun store(payload: String)
}
