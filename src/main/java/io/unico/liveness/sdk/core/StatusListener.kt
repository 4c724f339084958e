package io.unico.liveness.sdk.core

import io.unico.liveness.sdk.exceptions.OzException

/**
 * Result callback of the SDK's asynchronous calls.
 */
interface StatusListener<T> {
    fun onSuccess(result: T)

    fun onError(error: OzException)

    fun onStatusChanged(status: String?) {}
}
