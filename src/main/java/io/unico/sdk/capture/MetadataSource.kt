package io.unico.sdk.capture

/** The capture's metadata, as a map (the first entry of a CaptureSummary). */
interface MetadataSource {
    fun toMap(): Map<String, Any?>
}
