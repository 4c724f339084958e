package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import refs.LambdaBase

internal class DrawSelectorProvider : LambdaBase(0), Function0<Any?> {

    override fun invoke(): Any? = create()

    fun create(): DrawSelector = DrawSelector.Factory()

    companion object {
        @JvmField
        val instance = DrawSelectorProvider()
    }
}
