package io.unico.sdk.capture

import android.content.Context

/** Registers the [SettingsStore] that [CaptureServices] reads and writes. */
internal object StorageServiceModule {
    fun create(context: Context): Service = Injectable {
        ServiceLocator.register(SettingsStore::class) { PreferencesSettingsStore(context) }
    }
}
