package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

/**
 * Registers the factory for [CaptureComponent] in [ServiceLocator].
 */
object CaptureComponentModule : Injectable {
    override fun inject() {
        ServiceLocator.register(Reflection.getOrCreateKotlinClass(CaptureComponent::class.java), NotifyFactory)
    }
}
