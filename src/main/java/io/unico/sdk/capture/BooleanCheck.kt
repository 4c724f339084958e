package io.unico.sdk.capture

/** A yes-or-no check. */
interface BooleanCheck {
    fun check(): Boolean
}
