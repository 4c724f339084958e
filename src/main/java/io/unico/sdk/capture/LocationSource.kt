package io.unico.sdk.capture

/** Gives the device's location, or null when none is known. */
interface LocationSource {
    suspend fun getLocation(): LocationData?
}
