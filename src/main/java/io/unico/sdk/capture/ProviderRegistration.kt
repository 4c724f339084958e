/*
 * Exposes createRegistrar, whose returned ComponentRegistrar wraps registerProviders. That method
 * adds five provider objects to ServiceLocator, one for each of CaptureController,
 * GeolocationClient, GeolocationConfig, GeolocationService and GeolocationInteractor. Each
 * provider looks up its own dependencies only when it is invoked, so the registration order here
 * does not matter. What matters is that every dependency is registered before a provider runs.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

object ProviderRegistration {

    @JvmStatic
    fun createRegistrar(): ComponentRegistrar {
        // createRegistrar registers nothing itself; registration happens when the registrar runs
        // this lambda.
        return ComponentRegistrar { registerProviders() }
    }

    /**
     * Registers all five bindings together, since CurrentDrawableProvider, GeolocationProvider,
     * AddContentViewProvider and FlatListPositionProvider each depend on types registered here.
     */
    private fun registerProviders() {
        ServiceLocator.registerService(
            Reflection.getOrCreateKotlinClass(CaptureController::class.java),
            CurrentDrawableProvider
        )
        ServiceLocator.registerService(
            Reflection.getOrCreateKotlinClass(GeolocationClient::class.java),
            AddContentViewProvider
        )
        ServiceLocator.registerService(Reflection.getOrCreateKotlinClass(GeolocationConfig::class.java), OrdinalProvider)
        ServiceLocator.registerService(
            Reflection.getOrCreateKotlinClass(GeolocationService::class.java),
            GeolocationProvider
        )
        ServiceLocator.registerService(
            Reflection.getOrCreateKotlinClass(GeolocationInteractor::class.java),
            FlatListPositionProvider
        )
    }
}
