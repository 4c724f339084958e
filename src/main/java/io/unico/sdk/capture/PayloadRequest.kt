package io.unico.sdk.capture

/** A payload's encrypted data with the [PayloadKey] to decrypt it. */
class PayloadRequest(val data: String, val key: PayloadKey)
