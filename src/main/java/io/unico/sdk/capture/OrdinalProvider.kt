/*
 * Supplies a fresh GeolocationConfig from its no-argument constructor on each call;
 * ProviderRegistration registers it under GeolocationConfig.
 */
package io.unico.sdk.capture

internal object OrdinalProvider : () -> GeolocationConfig {
    override fun invoke(): GeolocationConfig = GeolocationConfig()
}
