/*
 * Registers a non-null focus target and returns true; null input returns null without registering.
 */
package io.unico.sdk.capture

internal class FocusRegistrar(
    private val registry: FocusTargetRegistry
) : Mapper<FocusTarget?, Boolean?> {

    override fun map(focus: FocusTarget?): Boolean? {
        return focus?.let {
            registry.register(it)
            true
        }
    }
}
