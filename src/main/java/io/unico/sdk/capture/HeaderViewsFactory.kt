/*
 * Returns a new HeaderViews on every invoke, for registration with ServiceLocator.
 */
package io.unico.sdk.capture

internal object HeaderViewsFactory : Function0<HeaderViews> {
    override fun invoke(): HeaderViews = HeaderViews()
}
