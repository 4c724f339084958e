package io.unico.sdk.capture

import kotlin.jvm.functions.Function0
import refs.LambdaBase

internal object bindIsolatedService12 : LambdaBase(0), Function0<Any?> {

    fun create(): UnicoCheckLoaderloadSdkInjections17 {
        return UnicoCheckLoaderloadSdkInjections17()
    }

    override fun invoke(): UnicoCheckLoaderloadSdkInjections17 {
        return create()
    }

}
