package io.unico.sdk.capture

/** A service registered in [ServiceLocator] that a [ServiceHandle] holds. */
interface RegisteredService
