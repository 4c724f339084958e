/*
 * Forwards each read, with its injections argument, to the wrapped SdkInjectionSource and returns
 * that result.
 */
package io.unico.sdk.capture

class SdkInjectionReader(private val source: SdkInjectionSource) {

    fun read(injections: UnicoCheckLoaderloadSdkInjections18): String? {
        return source.read(injections)
    }
}
