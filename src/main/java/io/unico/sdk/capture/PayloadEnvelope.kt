package io.unico.sdk.capture

/** An encrypted payload as received: its content. */
interface PayloadEnvelope {
    fun content(): PayloadContent
}
