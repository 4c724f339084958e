package io.unico.sdk.capture

/** Handles one capture message of type [T]: true when it was handed on, null when there was none. */
interface MessageHandler<T> {
    fun handle(value: T): Boolean?
}
