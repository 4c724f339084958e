package io.unico.sdk.capture

/** What a [ResponseMapper] maps. */
class RawResponse
