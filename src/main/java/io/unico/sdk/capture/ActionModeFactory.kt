/*
 * Creates a new ActionModeHandler on each call, so it can be used wherever a zero-argument
 * function producing a handler is expected.
 */
package io.unico.sdk.capture

import kotlin.jvm.internal.Lambda

internal class ActionModeFactory : Lambda<ActionModeHandler>(0), Function0<ActionModeHandler> {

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
