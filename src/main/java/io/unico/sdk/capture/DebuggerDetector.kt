package io.unico.sdk.capture

/** Detects an attached debugger. */
interface DebuggerDetector {
    fun isDebuggerDetected(): Boolean
}
