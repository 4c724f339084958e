/*
 * Wraps an encrypted SharedPreferences file, keyed by an AES256 master key from MasterKeys, and
 * reads typed values out of it. read and get both map the requested class to its boxed Java type
 * and delegate to readValue, which checks presence before choosing a typed getter.
 */
package app.prefs

import android.content.Context
import kotlin.reflect.KClass
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKeys

class EncryptedPreferences(context: Context, name: String = "maxima_encrypted_shared_preferences") {
    val prefs: EncryptedSharedPreferences = EncryptedSharedPreferences.create(name,
        MasterKeys.getOrCreate(MasterKeys.AES256_GCM_SPEC),
        context,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM) as EncryptedSharedPreferences



    // Returns null when the key is absent; fails for types the preferences cannot hold.
    fun readValue(
        key: String,
        clazz: KClass<*>
    ): Any? {
        // Because of this check, the -1, -1F and false fallbacks below are never returned for a
        // missing key, so a stored -1 and an absent key stay distinct.
        if (!prefs.contains(key)) {
            return null
        }
        @Suppress("IMPLICIT_CAST_TO_ANY")
        return when (clazz.java) {
            String::class.java -> prefs.getString(key, null)
            // Only Int matches both the primitive and the boxed class; the other branches match
            // boxed classes alone, which read and get supply by passing javaObjectType.
            Int::class.java, Int::class.javaObjectType -> prefs.getInt(key, -1)
            Float::class.javaObjectType -> prefs.getFloat(key, -1F)
            Long::class.javaObjectType -> prefs.getLong(key, -1)
            Boolean::class.javaObjectType -> prefs.getBoolean(key, false)
            else -> throw IllegalArgumentException("${clazz.java.name}")
        }
    }

    /**
     * The unchecked cast holds because readValue picks its getter from the same class: read("k",
     * Int::class) becomes Integer, calls getInt and returns an Int.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> read(key: String, clazz: KClass<T>): T? = readValue(key, clazz.javaObjectType.kotlin) as T?

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(key: String, clazz: KClass<T>): T? = readValue(key, clazz.javaObjectType.kotlin) as T?
}
