/*
 * Implements ValueProvider by returning whatever the wrapped ValueSource's readValue yields.
 */
package io.unico.sdk.capture

class DelegatingValueProvider(private val valueSource: ValueSource) : ValueProvider {
  override suspend fun fetchValue(): String? = valueSource.readValue()
}
