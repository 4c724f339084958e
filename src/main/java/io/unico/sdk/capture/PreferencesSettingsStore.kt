package io.unico.sdk.capture

import android.content.Context

/** [SettingsStore] over shared preferences: a tenant's value in the SDK's own file, a vendor's key in the vendor's file. */
internal class PreferencesSettingsStore(context: Context) : SettingsStore {
    private val context = context.applicationContext ?: context

    private val preferences = this.context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    override fun save(tenant: String, appDisplayName: String) {
        preferences.edit().putString(tenant, appDisplayName).apply()
    }

    override fun read(tenant: String): String? = preferences.getString(tenant, null)

    override fun read(vendor: String, key: String): String? =
        context.getSharedPreferences(vendor, Context.MODE_PRIVATE).getString(key, null)

    private companion object {
        const val FILE_NAME = "io.unico.sdk.capture.settings"
    }
}
