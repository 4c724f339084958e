package io.unico.sdk.capture

import refs.ClassRefs

internal class DisplayHintRegistrar : Injectable {

    override fun inject() {
        ServiceLocator.register(
            ClassRefs.classOf(ListenerPair::class.java),
            ListenerPairFactory
        )
        ServiceLocator.register(
            ClassRefs.classOf(EventPair::class.java),
            EventPairFactory
        )
    }
}
