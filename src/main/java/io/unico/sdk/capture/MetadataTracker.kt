package io.unico.sdk.capture

/** Tracks the capture's metadata: its raw form and its mapped values. */
interface MetadataTracker {
    fun track(rawMetadata: String, mappedMetadata: Map<Any, Any?>): Boolean
}
