package io.unico.sdk.capture

/** Tells whether a status is enabled. */
interface StatusSource {
    fun isEnabled(): Boolean
}
