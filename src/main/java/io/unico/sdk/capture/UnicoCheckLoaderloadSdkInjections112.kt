/*
 * Transforms every input into the boolean currently provided by the wrapped FlagProvider.
 */
package io.unico.sdk.capture

class UnicoCheckLoaderloadSdkInjections112(
    private val source: FlagProvider
) : ValueTransformer {

    private fun call(value: Void?): Boolean {
        return source.provide()
    }

    override fun transform(value: Any?): Any {
        return call(value as Void?)
    }
}
