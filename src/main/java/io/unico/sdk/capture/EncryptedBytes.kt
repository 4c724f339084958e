package io.unico.sdk.capture

/** The encrypted bytes of a [DecryptFunction]. */
class EncryptedBytes
