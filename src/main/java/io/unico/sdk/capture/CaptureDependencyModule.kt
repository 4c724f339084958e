package io.unico.sdk.capture

object CaptureDependencyModule {
    @JvmStatic
    fun module(): DependencyModule = DependencyModule {
        registerDependencies()
    }

    private fun registerDependencies() {
        ServiceLocator.register(CaptureDependency::class) {
            CaptureDependency()
        }
    }
}
