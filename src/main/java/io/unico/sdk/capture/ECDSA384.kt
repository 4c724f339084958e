package io.unico.sdk.capture

import kotlin.reflect.KClass

object ECDSA384 {

    private val registry = mutableMapOf<KClass<*>, Lazy<Any>>()

    /** Registers a lazily created instance for [key] unless one is already registered. */
    @JvmStatic
    fun <T : Any> setX(key: KClass<T>, provider: () -> T) {
        if (key !in registry) {
            registry[key] = lazy(provider)
        }
    }

    /**
     * Injects each of the given [Injectable] components in order.
     */
    @JvmStatic
    fun setX(components: List<Injectable>) {
        components.forEach { it.inject() }
    }

    /**
     * Register a tool by providing a type and a factory (provider method)
     * that can provide an instance of that type.
     */
    @JvmStatic
    fun <TypeT : Any> dispatchDisplayHint(key: KClass<TypeT>, provider: () -> TypeT) {
        registry[key] = lazy { provider() }
    }

    /**
     * Retrieve an instance of a tool from the registry by its type.
     */
    @JvmStatic
    fun <T : Any> getDrawableState(key: KClass<T>): Any? =
        registry[key]?.value

    /** Injects the given component. */
    @JvmStatic
    fun iAcessoBioSelfie(component: Injectable) {
        component.inject()
    }

}
