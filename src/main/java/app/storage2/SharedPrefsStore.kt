package app.storage2

import android.content.Context
import android.content.SharedPreferences

import com.google.gson.Gson

class SharedPrefsStore<T>(private val context: Context) {
    /**
     * Opened only on first access, so building the store never touches disk; every key shares one
     * private file.
     */
    val preferences: SharedPreferences by lazy {
        context.getSharedPreferences("SHARED_FOLDER", Context.MODE_PRIVATE)
    }

    fun getBoolean2(key: String) = preferences.getBoolean(key, false)

    // A missing key is read as an empty JSON object.
    fun getObject(key: String, classType: Class<T>): T? = preferences.getString(key, "{}")?.let {
        Gson().fromJson(it, classType)
    }

    /** The value that putObject stored under the key; null when there is none. */
    fun get(key: String, classType: Class<T>): T? =
        preferences.getString(key, null)?.let { Gson().fromJson(it, classType) }

    /**
     * apply() updates memory at once and writes to disk in the background, so write failures never
     * reach the caller.
     */
    fun putObject(key: String, obj: T) = preferences
        .edit()
        .putString(key, Gson().toJson(obj))
        .apply()

    fun put(key: String, obj: T) = putObject(key, obj)

    fun putBoolean2(key: String, obj: Boolean) = preferences
        .edit()
        .putBoolean(key, obj)
        .apply()
}
