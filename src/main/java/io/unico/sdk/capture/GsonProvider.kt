/*
 * Supplies a new default Gson instance on each invoke, through the shared GsonProvider.INSTANCE.
 */
package io.unico.sdk.capture

import com.google.gson.Gson

import kotlin.jvm.functions.Function0

internal class GsonProvider : Function0<Gson> {

    override fun invoke(): Gson {
        return Gson()
    }

    companion object {
        @JvmField
        val INSTANCE = GsonProvider()
    }
}
