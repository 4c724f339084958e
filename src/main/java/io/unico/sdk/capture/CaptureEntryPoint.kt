package io.unico.sdk.capture

import app.sets.o_2

internal class CaptureEntryPoint {

    private val animationSource by lazy(ActionModeProvider.INSTANCE)

    private val animation: TextResultSource
        get() {
            return animationSource
        }

    init {
        ServiceLocator.loadModule(o_2.b(CaptureModule()))
    }

    suspend fun execute(): TextResult? {
        return animation.load()
    }
}
