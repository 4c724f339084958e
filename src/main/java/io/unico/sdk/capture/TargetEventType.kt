package io.unico.sdk.capture

/** The type of a capture target event. */
enum class TargetEventType {
    TARGET;

    companion object {
        fun current(): TargetEventType = TARGET
    }
}
