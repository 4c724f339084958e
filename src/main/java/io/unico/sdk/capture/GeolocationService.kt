package io.unico.sdk.capture

/** The capture SDK's location service, registered in [ServiceLocator] (no member is read). */
interface GeolocationService
