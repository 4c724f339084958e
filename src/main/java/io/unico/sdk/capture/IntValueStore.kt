package io.unico.sdk.capture

/** Stored settings read as integers by key; null where the key holds none ([ScaleTypeSetting]). */
interface IntValueStore {
    fun getInt(key: String): Int?
}
