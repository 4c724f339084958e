/*
 * Stores small SDK settings in one private SharedPreferences file and reads them back by key.
 * Writes go through put or putBoolean, and reads go through getBoolean, getString and abFlags.
 * abFlags parses a stored JSON string into ABFlags with gson.
 */
package io.unico.liveness.sdk.system

import android.content.Context
import android.content.SharedPreferences

import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.customization.ABFlags
import io.unico.liveness.sdk.utils.gson

object PreferencesHelper {
    const val KEY_API_CONNECTION = "api_connection"
    const val KEY_EVENTS_CONNECTION = "events_connection"
    const val KEY_DEVICE_UID = "io.unico.liveness.sdk.KEY_DEVICE_UID"
    const val KEY_DEVICE_LICENSE_ID = "io.unico.liveness.sdk.KEY_DEVICE_LICENSE_ID"
    const val KEY_AB_TESTING_CONFIGS = "io.unico.liveness.sdk.KEY_AB_TESTING_CONFIGS"
    const val KEY_DISABLE_EXYNOS_ENCODER = "io.unico.liveness.sdk.KEY_DISABLE_EXYNOS_ENCODER"
    const val KEY_DEVICE_HAS_CAMERA_ERROR_FATAL_DEVICE = "io.unico.liveness.sdk.KEY_FATAL_DEVICE"
    const val KEY_DEVICE_METER_ATTRIBUTE_INCREMENTED = "io.unico.liveness.sdk.KEY_DEVICE_METER_ATTRIBUTE_INCREMENTED"

    /**
     * The file is opened on first access, so CoreInternal.context must be set before any read or
     * write here.
     */
    private val preferences: SharedPreferences by lazy {
        CoreInternal.context.getSharedPreferences("io.unico.liveness.sdk", Context.MODE_PRIVATE)
    }

    /**
     * All pairs go into one editor and are saved with a single apply call, so they are stored
     * together; a null value removes its key.
     */
    fun put(vararg keyValues: Pair<String, Any?>) {
        preferences.edit().apply {
            for ((key, value) in keyValues) {
                when (value) {
                    null -> remove(key)
                    is String -> putString(key, value)
                    is Long -> putLong(key, value)
                    is Boolean -> putBoolean(key, value)
                }
            }
        }.apply()
    }

    fun putBoolean(key: String, value: Boolean) {
        preferences.edit().apply {
            putBoolean(key, value)
        }.apply()
    }

    val abFlags
        get() = gson.fromJson(getString(KEY_AB_TESTING_CONFIGS), ABFlags::class.java)

    /**
     * Returns false when the key was never stored.
     */
    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    /**
     * Returns null when the key is absent.
     */
    fun getString(key: String) = preferences.getString(key, null)

}
