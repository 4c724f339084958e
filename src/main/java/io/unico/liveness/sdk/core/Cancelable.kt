package io.unico.liveness.sdk.core

/** Handle of a running SDK call. */
interface Cancelable {
    fun cancel()
}
