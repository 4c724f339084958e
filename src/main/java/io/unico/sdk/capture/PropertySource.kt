package io.unico.sdk.capture

/** Gives the properties that a [PropertiesProvider] provides. */
interface PropertySource {
    fun properties(): Map<String, Any>
}
