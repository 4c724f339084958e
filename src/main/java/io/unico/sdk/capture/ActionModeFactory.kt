package io.unico.sdk.capture

import zz.LambdaBase

internal class ActionModeFactory : LambdaBase<ActionModeHandler>(0), Function0<ActionModeHandler> {

    fun create(): ActionModeHandler {
        return ActionModeHandler()
    }

    override fun invoke(): ActionModeHandler {
        return create()
    }

    companion object {
        @JvmField
        val INSTANCE = ActionModeFactory()
    }
}
