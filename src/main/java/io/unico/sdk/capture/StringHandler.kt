package io.unico.sdk.capture

/** Handles a string. */
interface StringHandler {
    suspend fun handle(block: String?)
}
