package io.unico.sdk.capture

/** Tells whether a flag is set. */
interface FlagCheck {
    fun isSet(): Boolean
}
