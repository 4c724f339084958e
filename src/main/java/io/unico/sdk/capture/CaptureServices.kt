/*
 * Registers the capture and storage service modules with ServiceLocator when constructed, then
 * forwards each save and read to a SettingsStore looked up from that locator.
 */
package io.unico.sdk.capture

import android.content.Context

class CaptureServices(context: Context) {

    init {
        val services = listOf<Service>(
            CaptureServiceModule.create(context),
            StorageServiceModule.create(context),
        )
        ServiceLocator.register(services)
    }

    /**
     * Looked up on the first store() call, which comes after init has registered the modules.
     */
    private val lazyStore: Lazy<SettingsStore> = lazy(ListenerInitializer)

    private fun store(): SettingsStore {
        return lazyStore.value
    }

    fun save(tenant: String, appDisplayName: String) {
        store().save(tenant, appDisplayName)
    }
    fun read(tenant: String): String? {
        return store().read(tenant)
    }
    fun read(vendor: String, key: String): String? {
        return store().read(vendor, key)
    }

    interface ContextHandler
}
