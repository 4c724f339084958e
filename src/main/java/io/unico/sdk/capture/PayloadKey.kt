package io.unico.sdk.capture

/** The key that a [PayloadLoader] decrypts a payload with. */
interface PayloadKey
