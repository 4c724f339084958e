/*
 * Adapts a DoubleSource to ValueProvider by passing through whatever readValue returns.
 */
package io.unico.sdk.capture

class DoubleValueProvider(private val source: DoubleSource) : ValueProvider {
    override fun provide(): Double? {
        return source.readValue()
    }

}
