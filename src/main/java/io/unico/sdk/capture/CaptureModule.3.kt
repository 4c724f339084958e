/*
 * Registers FilterSourceFactory, RightContractFactory and ContextProviderFactory singletons with
 * ServiceLocator, each keyed by the KClass of the interface it produces (FilterSource,
 * RightContract, ContextProvider).
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

class CaptureModule : Injectable {
    override fun inject() {
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(FilterSource::class.java), FilterSourceFactory.instance)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(RightContract::class.java), RightContractFactory.instance)
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(ContextProvider::class.java), ContextProviderFactory.instance)
    }
}
