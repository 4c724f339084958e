/*
 * Supplies a new DefaultCaptureExtent as the CaptureExtent on each call.
 */
package io.unico.sdk.capture

internal object ExtentProvider : () -> CaptureExtent {
    override fun invoke(): CaptureExtent =
        DefaultCaptureExtent()
}
