package io.unico.sdk.capture

/** A callback that a [Session] registers; called with a value, it answers with another. */
interface Callback {
    fun call(o: Any?): Any?
}
