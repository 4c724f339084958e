package io.unico.sdk.capture

/** Keeps the last response on the device. */
interface LocalResponseStore {
    fun read(): ExpiringResponse?

    fun save(response: ExpiringResponse)
}
