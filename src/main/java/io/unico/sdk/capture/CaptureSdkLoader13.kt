package io.unico.sdk.capture

/** Factory for the retry screen's colour service [accesssetDorothyRetryColorscp]. */
internal object CaptureSdkLoader13 : () -> accesssetDorothyRetryColorscp {
    override fun invoke(): accesssetDorothyRetryColorscp = accesssetDorothyRetryColorscp()
}
