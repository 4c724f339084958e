/*
 * Supplies a string by suspending on the wrapped StringSource's read.
 */
package io.unico.sdk.capture

class DelegatingStringProvider(
    private val actionBar: StringSource
) : StringProvider {
    override suspend fun provide(): String {
        return actionBar.read()
    }
}
