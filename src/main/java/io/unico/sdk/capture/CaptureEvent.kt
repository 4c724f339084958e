package io.unico.sdk.capture

/** The events that a capture delivers to its listener. */
enum class CaptureEvent {
    INTERRUPTED,
    CLOSED
}
