/*
 * Stateless factory object whose invoke delegates to create, returning a new ForegroundTint on
 * every call.
 */
package io.unico.sdk.capture

internal object ForegroundTintFactory : () -> ForegroundTint {
    fun create(): ForegroundTint = ForegroundTint()
    override fun invoke(): ForegroundTint = create()
}
