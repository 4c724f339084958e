package io.unico.sdk.capture

/** What a [ByteMapper] maps. */
class ByteRequest
