/*
 * Creates a new CaptureTracker on each call, so it can be used wherever a zero-argument function
 * producing a tracker is expected.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal class ListenerFactory : Lambda<CaptureTracker>(0), Function0<CaptureTracker> {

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
