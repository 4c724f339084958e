package io.unico.sdk.capture

/** Looks up a text by two keys. */
interface TextLookup {
    fun lookup(str: String, other: String): String?
}
