/*
 * Exposes a PropertySource's property map as a ValueSource, passing each call straight through.
 */
package io.unico.sdk.capture

class PropertiesProvider(
    private val source: PropertySource,
) : ValueSource<Map<String, Any>> {
    override fun provide(): Map<String, Any> {
        return this.source.properties()
    }
}
