package io.unico.sdk.capture

/** A source of values of type [T]. */
interface ValueSource<T> {
    fun provide(): T
}
