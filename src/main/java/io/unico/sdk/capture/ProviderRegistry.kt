/*
 * Global map from class to a lazily built instance whose factory runs only on first resolve.
 */
package io.unico.sdk.capture

import kotlin.reflect.KClass

object ProviderRegistry {

    private val providers: MutableMap<KClass<*>, Lazy<*>> = mutableMapOf()

    @JvmStatic
    fun runAll(list: List<ProviderInitializer>) {
        list.forEach { it.initialize() }
    }

    @JvmStatic
    fun <T : Any> register(kclass: KClass<T>, fn: () -> T) {
        // Registering a class again replaces its entry.
        providers[kclass] = lazy(fn)
    }

    @JvmStatic
    fun <T : Any> resolve(kclass: KClass<T>): Any? {
        return providers[kclass]?.value
    }

}
