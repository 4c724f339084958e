package io.unico.sdk.capture

/** An entry of the service list that ServiceListSupplier hands out: the [RegisteredService] found in [ServiceLocator]. */
typealias ServiceEntry = RegisteredService
