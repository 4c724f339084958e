package io.unico.sdk.capture

/** The installed modules, each installed once, in order. */
object ModuleRegistry {
    private val installed = mutableListOf<Module>()

    @JvmStatic
    fun register(modules: List<Module>) {
        modules.forEach { module -> if (installed.none { it === module }) installed.add(module) }
    }

    fun modules(): List<Module> = installed.toList()
}
