package io.unico.sdk.capture

/** The [ErrorProvider] over the registered [ServiceType]. */
class ErrorProviderImpl(service: ServiceType) : ErrorProvider
