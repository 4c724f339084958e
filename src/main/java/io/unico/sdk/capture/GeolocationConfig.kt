package io.unico.sdk.capture

/** The settings of the capture SDK's geolocation. */
class GeolocationConfig
