package io.unico.sdk.capture

/** The security SDK's integrity value (empty when it has none). */
interface IntegritySource {
    fun readValueOrEmpty(): String
}
