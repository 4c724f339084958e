package io.unico.sdk.capture

/** Encodes a [MetadataRequest] into the value that is sent. */
interface MetadataEncoder {
    fun encode(request: MetadataRequest): Any?
}
