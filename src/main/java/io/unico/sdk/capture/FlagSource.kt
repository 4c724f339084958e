package io.unico.sdk.capture

/** Tells whether a flag is enabled. */
interface FlagSource {
    fun isEnabled(): Boolean
}
