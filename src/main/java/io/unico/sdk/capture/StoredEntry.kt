package io.unico.sdk.capture

/** One value that [StoredEntriesCheck] took from a [TitleSource]. */
class StoredEntry(val value: String)
