package io.unico.sdk.capture

import android.content.Context

/** Factory that builds [getNavigationIcon] from the [Context] registered in the [ServiceLocator]. */
internal object CaptureSdkLoader3 : () -> getNavigationIcon {
    override fun invoke(): getNavigationIcon = getNavigationIcon(ServiceLocator.get(Context::class))
}
