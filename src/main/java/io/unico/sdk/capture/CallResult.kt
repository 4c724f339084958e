package io.unico.sdk.capture

/** The result of a call, of type [T]. */
class CallResult<T>
