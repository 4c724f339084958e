package io.unico.sdk.capture

/** Decrypts a payload into its JSON text. */
interface PayloadLoader {
    fun load(request: PayloadRequest): String?
}
