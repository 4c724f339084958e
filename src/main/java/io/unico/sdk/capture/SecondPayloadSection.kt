package io.unico.sdk.capture

/** The second section of a capture payload, as a map. */
interface SecondPayloadSection {
    fun toMap(): Map<String, Any?>
}
