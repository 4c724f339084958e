/*
 * Supplies a state value by suspending on the delegate source's load call.
 */
package io.unico.sdk.capture

class StateValueProvider(
    private val delegate: ValueSource
): ValueProvider {

    override suspend fun provide(): StateValue = delegate.load()
}
