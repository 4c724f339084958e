package io.unico.sdk.capture

import kotlin.reflect.KClass

/**
 * The capture SDK's service registry: each type is registered with the function that makes it, once
 * (`register`: one shared instance, made on first use) or per call (`registerFactory`: a new instance
 * each time), and looked up by its class.
 */
object ServiceLocator {
    private val singles = HashMap<KClass<*>, () -> Any?>()
    private val factories = HashMap<KClass<*>, () -> Any?>()
    private val instances = HashMap<KClass<*>, Any?>()

    @JvmStatic
    @Synchronized
    fun <T : Any> register(type: KClass<T>, factory: () -> T) {
        factories.remove(type)
        instances.remove(type)
        singles[type] = factory
    }

    @JvmStatic
    @Synchronized
    fun <T : Any> registerFactory(type: KClass<T>, factory: () -> T) {
        singles.remove(type)
        instances.remove(type)
        factories[type] = factory
    }

    @JvmStatic
    fun <T : Any> registerService(type: KClass<T>, factory: () -> T) = register(type, factory)

    @JvmStatic
    fun <T : Any> bind(type: KClass<T>, factory: () -> T) = register(type, factory)

    @JvmStatic
    fun <T : Any> dispatchDisplayHint(type: KClass<T>, factory: () -> T) = register(type, factory)

    @JvmStatic
    fun <T : Any> providesAudioManager(type: KClass<T>, factory: () -> T) = register(type, factory)

    @JvmStatic
    fun <T : Any> register(type: KClass<T>) = register(type) { type.java.getDeclaredConstructor().newInstance() }

    /** Installs each module: its `inject()` registers its types. */
    @JvmStatic
    fun install(modules: List<Injectable>) = modules.forEach { it.inject() }

    /** The same as [install]. */
    fun register(services: List<Injectable>) = install(services)

    /** The same as [install]. */
    fun loadModules(modules: List<Injectable>) = install(modules)

    /** The same as [install]. */
    fun loadModule(modules: List<Injectable>) = install(modules)

    /** The instance registered for [type], or null when none is. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> resolve(type: KClass<T>): T? {
        val factory: () -> Any?
        synchronized(this) {
            factories[type]?.let { return it() as T? }
            if (instances.containsKey(type)) return instances[type] as T?
            factory = singles[type] ?: return null
        }
        val made = factory()
        synchronized(this) {
            if (!instances.containsKey(type)) instances[type] = made
            return instances[type] as T?
        }
    }

    @JvmStatic
    fun <T : Any> getOrNull(type: KClass<T>): T? = resolve(type)

    @JvmStatic
    fun <T : Any> find(type: KClass<T>): T? = resolve(type)

    @JvmStatic
    fun <T : Any> lookup(type: KClass<T>): T? = resolve(type)

    @JvmStatic
    fun <T : Any> service(type: KClass<T>): T? = resolve(type)

    @JvmStatic
    fun <T : Any> getSupplier(type: KClass<T>): T? = resolve(type)

    @JvmStatic
    fun <T : Any> getDrawableState(type: KClass<T>): T? = resolve(type)

    /** The instance registered for [type]; fails when none is. */
    @JvmStatic
    fun <T : Any> get(type: KClass<T>): T =
        resolve(type) ?: throw IllegalStateException("No definition for " + type.java.name)

    @JvmStatic
    fun <T : Any> getService(type: KClass<T>): T = get(type)

    @JvmStatic
    fun <T : Any> findInstance(type: KClass<T>): T = get(type)

    @JvmStatic
    fun <T : Any> requireIt(type: KClass<T>): T = get(type)
}
