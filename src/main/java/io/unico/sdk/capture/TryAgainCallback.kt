/*
 * Wraps the capture's retry as a no-argument function for use as a callback.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal class TryAgainCallback(private val `list`: LivenessCapture) : Function0<Unit>, Lambda<Unit>(0) {
    public override fun invoke() {
        `list`.retry()
    }
}
