package io.unico.sdk.capture

/** The outcome that a capture screen hands to its [CaptureCallbacks]. */
sealed class CaptureOutcome {
    /** The capture ended with the SDK's error [code]. */
    class Failure(@JvmField val code: Int) : CaptureOutcome()
}
