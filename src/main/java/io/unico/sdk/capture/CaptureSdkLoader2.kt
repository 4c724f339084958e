package io.unico.sdk.capture

import android.content.Context

/** Factory that builds [onWindowStartingActionMode] from the [Context] registered in the [ServiceLocator]. */
internal object CaptureSdkLoader2 : () -> onWindowStartingActionMode {
    override fun invoke(): onWindowStartingActionMode = onWindowStartingActionMode(ServiceLocator.get(Context::class))
}
