package io.unico.sdk.capture

/** What a [ByteMapper] gives. */
class ByteResponse
