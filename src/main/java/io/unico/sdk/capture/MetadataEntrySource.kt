package io.unico.sdk.capture

/** Gives one key/value entry of the capture's metadata. */
interface MetadataEntrySource {
    fun entry(): Pair<String, String>
}
