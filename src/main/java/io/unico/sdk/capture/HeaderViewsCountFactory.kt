/*
 * Singleton factory that returns a new DefaultComponent on every invoke or create call.
 */
package io.unico.sdk.capture

internal object HeaderViewsCountFactory : () -> DefaultComponent {
    override operator fun invoke(): DefaultComponent = create()

    fun create(): DefaultComponent =
        DefaultComponent()
}
