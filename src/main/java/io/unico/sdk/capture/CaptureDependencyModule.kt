/*
 * Registers a factory with ServiceLocator that builds a new CaptureDependency; this happens only
 * when the returned Injectable runs.
 */
package io.unico.sdk.capture

object CaptureDependencyModule {
    @JvmStatic
    fun module(): Injectable = Injectable {
        registerDependencies()
    }

    private fun registerDependencies() {
        ServiceLocator.register(CaptureDependency::class) {
            CaptureDependency()
        }
    }
}
