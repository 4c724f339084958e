/*
 * Turns a throwable into a failure result; the default wraps it directly.
 */
package io.unico.sdk.capture

import failure.FailureResult

fun interface ErrorWrapper {
    fun wrap(t: Throwable): FailureResult

    class Default : ErrorWrapper {
        override fun wrap(t: Throwable) = FailureResult(t)
    }
}
