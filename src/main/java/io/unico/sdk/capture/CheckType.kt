package io.unico.sdk.capture

/** The three checks that a selfie decoder asks for, in order. */
enum class CheckType {
    FIRST,
    SECOND,
    THIRD
}
