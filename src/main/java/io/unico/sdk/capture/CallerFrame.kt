/*
 * Answers the DebugCheck query by asking the supplied DebuggerDetector.
 */
package io.unico.sdk.capture

public class CallerFrame(private val detector: DebuggerDetector) :
    DebugCheck {
    override fun isDebugging(): Boolean {
        return detector.isDebuggerDetected()
    }
}
