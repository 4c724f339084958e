package io.unico.sdk.capture

/** What a [ResponseMapper] gives. */
class MappedResponse
