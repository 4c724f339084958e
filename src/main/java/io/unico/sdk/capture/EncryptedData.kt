package io.unico.sdk.capture

/** The encrypted part of a [CaptureInfo]. */
class EncryptedData
