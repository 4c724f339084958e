package io.unico.sdk.capture

/** The result of a capture API call, of type [T]. */
class ApiResult<T>
