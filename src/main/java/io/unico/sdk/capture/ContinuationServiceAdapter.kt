package io.unico.sdk.capture

/** The [ContinuationHandle] made from the registered [ContinuationService]. */
class ContinuationServiceAdapter(source: ContinuationService) : ContinuationHandle
