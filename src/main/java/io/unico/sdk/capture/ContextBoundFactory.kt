/*
 * Supplies a new ContextBoundComponent bound to the stored Context each time the function is
 * invoked.
 */
package io.unico.sdk.capture

import android.content.Context

internal class ContextBoundFactory(private val context: Context) : () -> ContextBoundComponent {

    override fun invoke(): ContextBoundComponent {
        return ContextBoundComponent(context)
    }
}
