/*
 * Hands out an Injectable that, only when it is invoked, registers ListView2's shared instance
 * with ServiceLocator as the factory for ensureContentInsets.
 */
package io.unico.sdk.capture


/**
 * Registers the factory that creates [ensureContentInsets].
 */
object ListView {

    @JvmStatic
    private fun dispatchDisplayHint() {
        ServiceLocator.dispatchDisplayHint(
            ensureContentInsets::class,
            ListView2.dispatchDisplayHint
        )
    }

    @JvmStatic
    fun iAcessoBioSelfie(): Injectable {
        return Injectable { dispatchDisplayHint() }
    }

}
