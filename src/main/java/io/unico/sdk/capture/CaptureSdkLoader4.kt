package io.unico.sdk.capture

import android.content.Context

/** Factory that builds [getWebViewClient] from the [Context] registered in the [ServiceLocator]. */
internal object CaptureSdkLoader4 : () -> getWebViewClient {
    override fun invoke(): getWebViewClient = getWebViewClient(ServiceLocator.get(Context::class))
}
