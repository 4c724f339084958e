package io.unico.sdk.capture

/** A status change that a capture screen reports while it runs. */
enum class CaptureStatus {
    MODE_CHANGED
}
