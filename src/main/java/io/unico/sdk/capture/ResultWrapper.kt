package io.unico.sdk.capture

/** Wraps the value that a capture call answers with. */
class ResultWrapper<T>(val value: T)
