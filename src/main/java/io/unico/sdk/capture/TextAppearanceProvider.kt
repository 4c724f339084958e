/*
 * A zero-argument function object whose invoke returns a new TextAppearance.Factory, shared
 * through one static instance field.
 */
package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class TextAppearanceProvider : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = create()

    fun create(): TextAppearance = TextAppearance.Factory()

    companion object {
        @JvmField
        val instance: TextAppearanceProvider = TextAppearanceProvider()
    }
}
