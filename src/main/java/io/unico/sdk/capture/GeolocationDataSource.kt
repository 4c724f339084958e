package io.unico.sdk.capture

/** Fetches the location data that a [GeolocationMapper] turns into a [GeolocationInfo]. */
interface GeolocationDataSource {
    suspend fun getGeolocation(s: String, s1: String): Outcome<Any?>
}
