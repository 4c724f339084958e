package io.unico.sdk.capture

/** The registered service that a [ContinuationServiceAdapter] is made from. */
interface ContinuationService
