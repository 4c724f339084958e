/*
 * Contract for persisting a string list; load may give null, and store reports success.
 */
package io.unico.sdk.capture

interface StringListStore {
    fun load(): List<String>?
    fun store(items: List<String>): Boolean
}
