package io.unico.sdk.capture

import runtime.ClassReferences

/**
 * Registers the factory that creates [ensureContentInsets].
 */
object ListView {

    @JvmStatic
    private fun dispatchDisplayHint() {
        ServiceLocator.dispatchDisplayHint(
            ClassReferences.of(ensureContentInsets::class.java),
            ListView2.dispatchDisplayHint
        )
    }

    @JvmStatic
    fun iAcessoBioSelfie(): Injectable {
        return Injectable { dispatchDisplayHint() }
    }

}
