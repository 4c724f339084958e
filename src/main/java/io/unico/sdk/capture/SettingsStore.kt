package io.unico.sdk.capture

/** Stores the capture settings: values by tenant, and by vendor and key. */
interface SettingsStore {
    fun save(tenant: String, appDisplayName: String)

    fun read(tenant: String): String?

    fun read(vendor: String, key: String): String?
}
