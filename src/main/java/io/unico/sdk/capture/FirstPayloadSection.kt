package io.unico.sdk.capture

/** The first section of a capture payload, as a map. */
interface FirstPayloadSection {
    fun toMap(): Map<String, Any?>
}
