package io.unico.sdk.capture

/** Handles a capture [Payload]; answers null when there was none. */
interface PayloadHandler {
    fun handle(value: Payload?): Boolean?
}
