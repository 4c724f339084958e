package io.unico.sdk.capture

/** Stores a value with the security SDK. */
interface SecurityValueStore {
    fun writeValue(value: String?)
}
