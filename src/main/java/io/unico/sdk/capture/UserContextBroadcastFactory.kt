/*
 * Factory holding one Context that wraps it in a new ContextBoundComponent on every invoke or
 * create call.
 */
package io.unico.sdk.capture

import android.content.Context

internal class UserContextBroadcastFactory(
    private val context: Context
) : () -> ContextBoundComponent {
    override operator fun invoke(): ContextBoundComponent = create()

    fun create(): ContextBoundComponent =
        ContextBoundComponent(context)
}
