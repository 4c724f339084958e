/*
 * Adapts three lambdas into a StatusListener so Kotlin callers need not implement the interface;
 * JvmName sets the facade class name Java callers use.
 */
@file:JvmName("StatusListenerKt")

package io.unico.liveness.sdk.core

import io.unico.liveness.sdk.exceptions.OzException

fun <T> statusListener(
    onSuccess: (T) -> Unit,
    onFailure: (OzException) -> Unit,
    onStatusChanged: (String?) -> Unit = {}
): StatusListener<T> = object : StatusListener<T> {
    override fun onSuccess(result: T) {
        onSuccess.invoke(result)
    }

    override fun onError(error: OzException) {
        onFailure.invoke(error)
    }

    // onStatusChanged defaults to an empty lambda, so callers may pass only success and failure
    // handlers.
    override fun onStatusChanged(status: String?) {
        onStatusChanged.invoke(status)
    }
}
