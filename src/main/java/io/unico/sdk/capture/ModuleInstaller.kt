/*
 * Registers the primary and secondary modules, in that order, with ModuleRegistry in one call.
 */
package io.unico.sdk.capture

object ModuleInstaller {
    @JvmStatic
    fun install() {
        ModuleRegistry.register(listOf<Module>(PrimaryModule, SecondaryModule))
    }
}
