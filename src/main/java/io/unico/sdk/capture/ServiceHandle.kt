package io.unico.sdk.capture

/** Holds a [RegisteredService]. */
class ServiceHandle(service: RegisteredService)
