package io.unico.sdk.capture

/** The module whose factories are its lambdas onMenuItemSelected14, 15 and 18: it registers them with [ServiceLocator]. */
object onMenuItemSelected {
    @JvmStatic
    fun setX(text: String): Injectable = Injectable {
        ServiceLocator.register(Immersive::class, onMenuItemSelected14(text))
        ServiceLocator.register(CoroutineHandle::class, onMenuItemSelected15.INSTANCE)
        ServiceLocator.register(TextSelectHandle::class, onMenuItemSelected18.INSTANCE)
    }
}
