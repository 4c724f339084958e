package io.unico.sdk.capture

/** The client of the registered [GeolocationService] that the location interactor is built on (no member is read). */
class GeolocationClient(private val service: GeolocationService)
