/*
 * A zero-argument function object whose invoke returns a new ImageTintBlend.Factory, shared
 * through one static instance field.
 */
package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal class ImageTintBlendProvider : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any? = create()

    fun create(): ImageTintBlend = ImageTintBlend.Factory()

    companion object {
        @JvmField
        val instance = ImageTintBlendProvider()
    }
}
