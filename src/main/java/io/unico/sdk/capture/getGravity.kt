/*
 * Registers both providers with the service locator, each keyed by the Kotlin class of the type it
 * produces.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

object getGravity : Injectable {
    /**
     * FilterModeProvider looks up resumeWith through the locator when run, and the second
     * registration here is what supplies that type.
     */
    override fun inject() {
        ServiceLocator.dispatchDisplayHint(Reflection.getOrCreateKotlinClass(isInFilterMode::class.java), FilterModeProvider.setX)
        ServiceLocator.dispatchDisplayHint(Reflection.getOrCreateKotlinClass(resumeWith::class.java), RecreateTaskProvider.iAcessoBioSelfie)
    }
}
