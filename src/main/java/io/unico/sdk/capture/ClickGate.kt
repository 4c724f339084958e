package io.unico.sdk.capture

/** Tells whether clicks are let through. */
interface ClickGate {
    fun isEnabled(): Boolean
}
