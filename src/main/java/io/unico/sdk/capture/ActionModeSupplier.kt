/*
 * Supplies a new CaptureActionMode on every invocation, exposed as a zero-argument function
 * object.
 */
package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object ActionModeSupplier : Lambda<Any?>(0), Function0<Any?> {

    fun createActionMode(): CaptureActionMode {
        return CaptureActionMode()
    }

    override fun invoke() = createActionMode()
}
