package io.unico.sdk.capture

import kotlin.reflect.KClass

/**
 * The capture SDK's registry of services by type. register (and its other names) keeps one
 * instance per type, made by its factory on first use; registerFactory makes a new one on each
 * lookup. A lookup of a type that nothing registered answers null.
 */
object ServiceLocator {

    private val factories = HashMap<KClass<*>, () -> Any?>()
    private val singles = HashMap<KClass<*>, Boolean>()
    private val instances = HashMap<KClass<*>, Any?>()

    @JvmStatic
    @Synchronized
    fun register(type: KClass<*>, factory: () -> Any?) {
        factories[type] = factory
        singles[type] = true
        instances.remove(type)
    }

    @JvmStatic
    @Synchronized
    fun registerFactory(type: KClass<*>, factory: () -> Any?) {
        factories[type] = factory
        singles[type] = false
        instances.remove(type)
    }

    @JvmStatic
    fun registerService(type: KClass<*>, factory: () -> Any?) = register(type, factory)

    @JvmStatic
    fun dispatchDisplayHint(type: KClass<*>, factory: () -> Any?) = register(type, factory)

    @JvmStatic
    fun providesAudioManager(type: KClass<*>, factory: () -> Any?) = register(type, factory)

    /** Runs each module, which registers its services; a module is a block of registrations. */
    @JvmStatic
    fun loadModules(modules: List<*>) {
        modules.forEach { (it as? Function0<*>)?.invoke() }
    }

    @JvmStatic
    fun loadModule(module: Any?) = loadModules(listOf(module))

    @JvmStatic
    fun install(modules: List<*>) = loadModules(modules)

    @JvmStatic
    @Synchronized
    fun get(type: KClass<*>): Any? {
        val factory = factories[type] ?: return null
        if (singles[type] != true) return factory()
        return instances.getOrPut(type) { factory() }
    }

    @JvmStatic
    fun resolve(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun getOrNull(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun find(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun findInstance(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun getService(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun lookup(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun requireIt(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun service(type: KClass<*>): Any? = get(type)

    @JvmStatic
    fun getDrawableState(type: KClass<*>): Any? = get(type)
}
