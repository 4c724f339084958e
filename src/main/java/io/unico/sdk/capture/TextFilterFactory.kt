/*
 * Returns a new TextFilter on every invoke, for registration with ServiceLocator.
 */
package io.unico.sdk.capture

internal object TextFilterFactory : () -> TextFilter {
    override fun invoke(): TextFilter = TextFilter()
}
