package io.unico.sdk.capture

/** The encrypted data of a [PayloadEnvelope]. */
class PayloadContent(val data: String)
