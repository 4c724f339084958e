/*
 * Registers ListenerPairFactory and EventPairFactory in ServiceLocator when inject is called,
 * keyed by the KClass of ListenerPair and of EventPair.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

internal class DisplayHintRegistrar : Injectable {

    override fun inject() {
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(ListenerPair::class.java),
            ListenerPairFactory
        )
        ServiceLocator.register(
            Reflection.getOrCreateKotlinClass(EventPair::class.java),
            EventPairFactory
        )
    }
}
