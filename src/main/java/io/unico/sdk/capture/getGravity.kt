package io.unico.sdk.capture

import kotlin.jvm.internal.Reflection

object getGravity : getFilters {
    override fun inject() {
        ECDSA384.dispatchDisplayHint(Reflection.getOrCreateKotlinClass(isInFilterMode::class.java), FilterModeProvider.setX)
        ECDSA384.dispatchDisplayHint(Reflection.getOrCreateKotlinClass(resumeWith::class.java), RecreateTaskProvider.iAcessoBioSelfie)
    }
}
