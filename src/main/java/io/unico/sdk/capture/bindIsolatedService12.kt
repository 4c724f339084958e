/*
 * Zero-argument factory whose invoke delegates to create, returning a new
 * UnicoCheckLoaderloadSdkInjections17 on every call.
 */
package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

internal object bindIsolatedService12 : Lambda<Any?>(0), Function0<Any?> {

    fun create(): UnicoCheckLoaderloadSdkInjections17 {
        return UnicoCheckLoaderloadSdkInjections17()
    }

    override fun invoke(): UnicoCheckLoaderloadSdkInjections17 {
        return create()
    }

}
