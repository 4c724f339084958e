package io.unico.sdk.capture

/** The [DependencyProvider] over the registered [ServiceType]. */
class ServiceProviderImpl(service: ServiceType) : DependencyProvider
