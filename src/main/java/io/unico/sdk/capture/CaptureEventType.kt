package io.unico.sdk.capture

/** The kinds of capture event forwarded to the [ListenerRegistry]'s listeners, under their event names. */
enum class CaptureEventType {
    PRIMARY,
    SECONDARY;

    val eventName: String get() = name
}
