package io.unico.sdk.capture

/** How the capture screen's guide text is laid out: one line, or a first and a second line. */
enum class CaptureMode {
    SINGLE_LINE,
    TWO_LINES
}
