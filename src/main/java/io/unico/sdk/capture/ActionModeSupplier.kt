package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import zz.m_2

internal object ActionModeSupplier : m_2(0), Function0<Any?> {

    fun createActionMode(): CaptureActionMode {
        return CaptureActionMode()
    }

    override fun invoke() = createActionMode()
}
