package io.unico.sdk.capture

/** Looks up a value by a pair of keys. */
interface PairSource {
    fun lookup(keyA: String, keyB: String): String?
}
