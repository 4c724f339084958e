package io.unico.sdk.capture

/** Checks whether a status is enabled. */
interface StatusChecker {
    fun isEnabled(): Boolean
}
