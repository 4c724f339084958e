/*
 * Singleton function that returns a new DefaultNestedFlingHandler, typed as NestedFlingHandler, on
 * each call.
 */
package io.unico.sdk.capture

internal object NestedFlingFactory : () -> NestedFlingHandler {

    override fun invoke(): NestedFlingHandler {
        return DefaultNestedFlingHandler()
    }
}
