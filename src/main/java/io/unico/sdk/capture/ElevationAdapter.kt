/*
 * Adapts a StateSource to a Transformer by passing each key to its check method.
 */
package io.unico.sdk.capture

internal class ElevationAdapter(source: StateSource) : Transformer<StateKey, Boolean> {
    private val stateSource = source
    override fun transform(p0: StateKey): Boolean = stateSource.check(p0)
}
