package io.unico.sdk.capture

/** The location interactor, built on the registered [GeolocationClient] (no member is called). */
class GeolocationInteractor(private val client: GeolocationClient)
