package io.unico.sdk.capture

import android.content.Context

/** The face-scan SDK's set-up calls that the capture flow makes. */
interface LivenessSdk {
    fun configureAuditTrail()

    fun initialize(
        context: Context,
        deviceKeyIdentifier: String,
        publicFaceScanEncryptionKey: String,
        productionKey: String,
        onInitSuccess: () -> Unit,
        onInitFailed: () -> Unit
    )

    fun applyCustomTexts(texts: CustomTexts?)

    fun getUserAgent(): String
}
