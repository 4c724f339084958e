/*
 * Three singleton Exception subtypes form a closed, exhaustively matchable set of capture
 * failures.
 */
package io.unico.sdk.capture

sealed class CaptureError : Exception() {

    object Unavailable : CaptureError()

    object Rejected : CaptureError()

    object Interrupted : CaptureError()
}
