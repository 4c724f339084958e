package io.unico.sdk.capture

/** Tells whether the app is being debugged. */
interface DebugCheck {
    fun isDebugging(): Boolean
}
