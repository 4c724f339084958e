package io.unico.sdk.capture

/** Tells whether the click indicator is active. */
interface ClickIndicator {
    fun isActive(): Boolean
}
