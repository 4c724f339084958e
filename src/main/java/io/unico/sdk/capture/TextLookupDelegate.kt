/*
 * Forwards each lookup, with both arguments unchanged, to the wrapped TextLookup.
 */
package io.unico.sdk.capture

class TextLookupDelegate(private val listenerCallback: TextLookup) {

    fun lookup(str: String, other: String): String? {
        return this.listenerCallback.lookup(str, other)
    }
}
