package io.unico.liveness.sdk.core

/** Receives errors raised while the liveness capture runs. */
fun interface ErrorHandler {
    fun onError(throwable: Throwable)
}
