package io.unico.sdk.capture

import zz.c0_2

object ProviderRegistration {

    @JvmStatic
    fun createRegistrar(): ComponentRegistrar {
        return ComponentRegistrar { registerProviders() }
    }

    private fun registerProviders() {
        ServiceLocator.registerService(
            c0_2.a(CaptureController::class.java),
            CurrentDrawableProvider
        )
        ServiceLocator.registerService(
            c0_2.a(GeolocationClient::class.java),
            AddContentViewProvider
        )
        ServiceLocator.registerService(c0_2.a(GeolocationConfig::class.java), OrdinalProvider)
        ServiceLocator.registerService(
            c0_2.a(GeolocationService::class.java),
            GeolocationProvider
        )
        ServiceLocator.registerService(
            c0_2.a(GeolocationInteractor::class.java),
            FlatListPositionProvider
        )
    }
}
