package app.prefs

import android.content.Context
import kotlin.reflect.KClass
import z4.a_2
import z4.c_2

class EncryptedPreferences(context: Context) {
    val prefs: a_2 = a_2.a("maxima_encrypted_shared_preferences",
        c_2.a(c_2.a_5),
        context) as a_2



    // Returns null when the key is absent; fails for types the preferences cannot hold.
    fun readValue(
        key: String,
        clazz: KClass<*>
    ): Any? {
        // Checking presence first means the -1 and false defaults below are never returned for an
        // absent key.
        if (!prefs.contains(key)) {
            return null
        }
        @Suppress("IMPLICIT_CAST_TO_ANY")
        return when (clazz.java) {
            String::class.java -> prefs.getString(key, null)
            // Both the primitive and boxed Int classes are accepted, so either class reads the
            // stored int.
            Int::class.java, Int::class.javaObjectType -> prefs.getInt(key, -1)
            Float::class.javaObjectType -> prefs.getFloat(key, -1F)
            Long::class.javaObjectType -> prefs.getLong(key, -1)
            Boolean::class.javaObjectType -> prefs.getBoolean(key, false)
            else -> throw IllegalArgumentException("${clazz.java.name}")
        }
    }


}
