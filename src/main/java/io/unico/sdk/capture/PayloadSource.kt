package io.unico.sdk.capture

/** A source of a request payload: its text for the SDK and its value for the payload maps. */
interface PayloadSource {
    fun payload(): StringSource

    fun getValue(): Any
}
