package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import refs.LambdaBase

internal class TextAppearanceProvider : LambdaBase(0), Function0<Any?> {

    override fun invoke(): Any? = create()

    fun create(): TextAppearance = TextAppearance.Factory()

    companion object {
        @JvmField
        val instance: TextAppearanceProvider = TextAppearanceProvider()
    }
}
