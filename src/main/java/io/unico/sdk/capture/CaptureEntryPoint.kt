/*
 * Registers CaptureModule with ServiceLocator when constructed, then loads a TextResult through a
 * TextResultSource that is resolved lazily.
 */
package io.unico.sdk.capture


internal class CaptureEntryPoint {

    /**
     * Resolution happens on first access, after init has already loaded the module.
     */
    private val animationSource by lazy(ActionModeProvider.INSTANCE)

    private val animation: TextResultSource
        get() {
            return animationSource
        }

    init {
        ServiceLocator.loadModule(listOf(CaptureModule()))
    }

    suspend fun execute(): TextResult? {
        return animation.load()
    }
}
