/*
 * Lambda that builds a fresh CaptureSession on each invoke; callers share the companion's single
 * instance.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal class CaptureSessionSupplier : Lambda<CaptureSession>(0), Function0<CaptureSession> {
    override fun invoke(): CaptureSession {
        return CaptureSession()
    }

    companion object {
        @JvmField
        val instance = CaptureSessionSupplier()
    }
}
