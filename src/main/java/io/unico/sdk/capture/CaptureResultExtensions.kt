/*
 * Adds chainable hooks to CaptureResult that run a block only for the matching outcome, Failure or
 * Success, and then return the same result.
 */
package io.unico.sdk.capture

inline fun <T> CaptureResult<T>.withToken(block: (FailureToken) -> Unit): CaptureResult<T> =
    also { if (this is CaptureResult.Failure) block(token()) }

inline fun <T> CaptureResult<T>.withValue(block: (T) -> Unit): CaptureResult<T> =
    also { if (this is CaptureResult.Success) value().also(block) }
