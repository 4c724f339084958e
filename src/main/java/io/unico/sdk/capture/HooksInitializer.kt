package io.unico.sdk.capture

/** Sets [Hooks] up when it is first used: no handler is installed then, so it forwards nothing until [Hooks.install]. */
object HooksInitializer {
    @JvmStatic
    fun initialize() = Unit
}
