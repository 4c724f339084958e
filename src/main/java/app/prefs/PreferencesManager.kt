/*
 * Gives the whole process one EncryptedPreferences store, built from a Context that Koin supplies.
 * put and remove edit the file and commit with apply, and reads go through the store's readValue.
 * Because storage is created when the object is first used, Koin must already hold a Context by
 * then.
 */
package app.prefs

import android.content.Context
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import kotlin.reflect.KClass

internal object PreferencesManager : KoinComponent {

    private val contextLazy = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<Context>() }
    /**
     * Reading contextLazy.value here resolves the Context during object initialization, so a
     * missing Koin definition fails on first access.
     */
    val storage = EncryptedPreferences(contextLazy.value)

    fun remove(key: String) {
        storage.prefs.edit().run {
            remove(key)
            apply()
        }
    }

    fun put(key: String, value: Any) {
        storage.prefs.edit().run {
            // An unsupported value type throws before apply, so the pending edit is dropped and
            // nothing is written.
            when (value) {
                is String -> putString(key, value)
                is Float -> putFloat(key, value)
                is Int -> putInt(key, value)
                is Long -> putLong(key, value)
                is Boolean -> putBoolean(key, value)
                else -> throw IllegalArgumentException()
            }
            // apply writes to disk asynchronously, while the in-memory change is visible to later
            // reads at once.
            apply()
        }
    }

    /** The names the callers reach this store and its encrypted preferences by. */
    val instance: PreferencesManager get() = this

    val preferences: EncryptedPreferences get() = storage

    fun getValue(key: String, clazz: KClass<*>): Any? = storage.readValue(key, clazz.javaObjectType.kotlin)

    /**
     * The reified T lets callers write get<Int>("k"), which reaches storage.get with Int::class
     * and is boxed to Integer there.
     */
    inline operator fun <reified T : Any> get(key: String): T? = storage.get(key, T::class)
}
