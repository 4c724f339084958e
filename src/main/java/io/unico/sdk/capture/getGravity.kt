package io.unico.sdk.capture

import zz.c0_2

object getGravity : getFilters {
    override fun inject() {
        ECDSA384.dispatchDisplayHint(c0_2.a(isInFilterMode::class.java), FilterModeProvider.setX)
        ECDSA384.dispatchDisplayHint(c0_2.a(resumeWith::class.java), RecreateTaskProvider.iAcessoBioSelfie)
    }
}
