package io.unico.sdk.capture

import zz.m_2

internal class CaptureSessionSupplier : m_2(0), Function0<CaptureSession> {
    override fun invoke(): CaptureSession {
        return CaptureSession()
    }

    companion object {
        @JvmField
        val instance = CaptureSessionSupplier()
    }
}
