package io.unico.sdk.capture

/** The result code an activity finished with. */
data class ResultCode(val value: Int)
