package io.unico.sdk.capture

/** The capture state that [ListenerNotifier] reports to its listeners. */
enum class CaptureEvents {
    INSTANCE;

    fun getCurrent(): CaptureEvents = INSTANCE
}
