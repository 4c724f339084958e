package br.com.evravik.bmcommons.utils

import android.content.Context
import app.prefs.EncryptedPreferences

/**
 * The bm* modules' encrypted key-value store: one encrypted preferences file per name, read through
 * storage, written with put and emptied with clear.
 */
class SecurePreferences(context: Context, name: String) {
    val storage = EncryptedPreferences(context, name)

    fun put(key: String, value: Any) {
        storage.prefs.edit().run {
            when (value) {
                is String -> putString(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException()
            }
            apply()
        }
    }

    fun clear() {
        storage.prefs.edit().clear().apply()
    }
}
