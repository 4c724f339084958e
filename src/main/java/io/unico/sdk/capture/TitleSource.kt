package io.unico.sdk.capture

/** A store of value sets by key, as [StoredEntriesCheck] reads and clears them. */
interface TitleSource {
    fun getValues(key: String): Set<String>?

    fun remove(key: String)
}
