package io.unico.sdk.capture

/** Factory for [UnicoCheckLoaderloadSdkInjections17]: the one [bindIsolatedService12] makes. */
internal object CaptureSdkLoader12 : () -> UnicoCheckLoaderloadSdkInjections17 {
    override fun invoke(): UnicoCheckLoaderloadSdkInjections17 = bindIsolatedService12()
}
