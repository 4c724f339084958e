package io.unico.sdk.capture

/** Gives the device's location for a capture. */
interface GeolocationRepository {
    suspend fun getGeolocation(s: String, s1: String): Outcome<GeolocationInfo>
}
