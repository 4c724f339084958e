package io.unico.sdk.capture

/** The registered capture service type; a [RegisteredService]. */
interface ServiceType : RegisteredService
