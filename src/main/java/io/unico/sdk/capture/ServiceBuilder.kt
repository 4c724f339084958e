package io.unico.sdk.capture

/** Builds on the registered [ServiceType]. */
class ServiceBuilder(service: ServiceType)
