package io.unico.sdk.capture

/** A provider that [ProviderRegistry.runAll] initializes. */
interface ProviderInitializer {
    fun initialize()
}
