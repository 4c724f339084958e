package io.unico.sdk.capture

import zz.LambdaBase

internal class ListenerFactory : LambdaBase<CaptureTracker>(0), Function0<CaptureTracker> {

    fun create(): CaptureTracker {
        return CaptureTracker()
    }

    override fun invoke(): CaptureTracker {
        return create()
    }

    companion object {
        @JvmField
        val INSTANCE = ListenerFactory()
    }
}
