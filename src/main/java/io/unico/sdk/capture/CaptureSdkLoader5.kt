package io.unico.sdk.capture

import android.content.Context

/** Factory that builds [setChildrenDrawnWithCacheEnabled] from the [Context] registered in the [ServiceLocator]. */
internal object CaptureSdkLoader5 : () -> setChildrenDrawnWithCacheEnabled {
    override fun invoke(): setChildrenDrawnWithCacheEnabled = setChildrenDrawnWithCacheEnabled(ServiceLocator.get(Context::class))
}
