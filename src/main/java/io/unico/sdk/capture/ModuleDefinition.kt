package io.unico.sdk.capture

/** A module for [ServiceLocator.loadModules]: injecting it runs its registration [body]. */
class ModuleDefinition(private val body: () -> Unit) : Injectable {
    override fun inject() = body()
}
