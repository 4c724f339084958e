/*
 * Maps every input to the boolean currently read from the wrapped FlagReader.
 */
package io.unico.sdk.capture

class UnicoCheckLoaderloadSdkInjections111(
    private val source: FlagReader
) : ValueMapper<Any?, Any> {

    private fun call(value: Void?): Boolean {
        return source.read()
    }

    override fun map(value: Any?): Any {
        return call(value as Void?)
    }
}
