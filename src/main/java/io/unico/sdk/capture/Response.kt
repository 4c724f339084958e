package io.unico.sdk.capture

/** A response of a capture request, carrying a [T]. */
class Response<T>
