package io.unico.sdk.capture

/** Gives one boolean value. */
interface BooleanProvider {
    fun get(): Boolean
}
