package io.unico.sdk.capture

/** The device's identifier, as the security SDK reads it (null when it has none). */
interface DeviceInfoSource {
    fun readValue(): String?
}
