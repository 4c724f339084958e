package io.unico.sdk.capture

import refs.ClassRefs

/**
 * Registers the factory for [CaptureComponent] in [ServiceLocator].
 */
object CaptureComponentModule : InjectionModule {
    override fun inject() {
        ServiceLocator.register(ClassRefs.of(CaptureComponent::class.java), NotifyFactory)
    }
}
