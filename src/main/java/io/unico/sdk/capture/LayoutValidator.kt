package io.unico.sdk.capture

/** Says whether a list of stored entries is valid; null when it cannot say. */
interface LayoutValidator {
    fun validate(entries: List<StoredEntry>): Boolean?
}
