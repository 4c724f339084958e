package io.unico.sdk.capture

/** The registered service that a [WebClientServiceComponent] is made from. */
interface WebClientService
