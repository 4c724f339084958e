/*
 * Each call opens the module's private preferences file again by name and reads or writes one
 * string. The writers use commit, so they block until the change is written and return whether it
 * succeeded.
 */
package br.com.evravik.bmanalytics.core.utils

import android.content.Context

/**
 * String values of the analytics module, kept in its own SharedPreferences file.
 */
object BMSharedPreferencesUtils {

    private const val FILE_NAME = "bm_preferences"

    private fun preferences(context: Context) =
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /**
     * Returns defaultValue, which may itself be null, when the key is absent.
     */
    fun getString(context: Context, key: String, defaultValue: String?): String? =
        preferences(context).getString(key, defaultValue)

    fun putString(context: Context, key: String, value: String): Boolean =
        preferences(context).edit().putString(key, value).commit()

    fun remove(context: Context, key: String): Boolean =
        preferences(context).edit().remove(key).commit()
}
