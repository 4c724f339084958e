package io.unico.sdk.capture

/** The value that a payload of [Algorithm] carries. */
interface PayloadSource {
    fun getValue(): Any
}
