package io.unico.sdk.capture

/** The answer that a [CheckRepository] gives for a request (no caller reads into it). */
class Resource<T>
