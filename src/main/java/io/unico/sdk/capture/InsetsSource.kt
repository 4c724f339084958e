package io.unico.sdk.capture

/** Makes the capture screen's insets handle. */
interface InsetsSource {
    fun create(): InsetsHandle
}
