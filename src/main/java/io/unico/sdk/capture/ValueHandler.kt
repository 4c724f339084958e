package io.unico.sdk.capture

/** Handles a value of type [P], answering with an [R]. */
interface ValueHandler<P, R> {
    fun handle(value: P?): R
}
