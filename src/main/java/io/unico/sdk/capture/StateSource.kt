/*
 * Declares what a state provider answers: keyed checks, availability and a map of values.
 */
package io.unico.sdk.capture

internal interface StateSource {
    fun check(key: StateKey): Boolean

    fun isAvailable(): Boolean

    fun values(): Map<String, Any>
}
