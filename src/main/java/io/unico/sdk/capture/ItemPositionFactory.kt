/*
 * Returns a new ItemPosition on every invoke, for registration with ServiceLocator.
 */
package io.unico.sdk.capture

internal object ItemPositionFactory : Function0<ItemPosition> {
    override fun invoke(): ItemPosition = ItemPosition()
}
