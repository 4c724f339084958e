package io.unico.sdk.capture

/** A [PayloadSource] with a primary and a secondary value. */
interface DetailedPayloadSource : PayloadSource {
    fun getPrimaryValue(): Any

    fun getSecondaryValue(): Any
}
