/*
 * Implements LivenessSdk by handing each operation to the static FaceTecSDK API, with
 * initialization done in production mode. Initialization reports back through InitCallback, which
 * turns FaceTecSDK's boolean completion into a call to exactly one of the two supplied lambdas.
 */
package io.unico.sdk.capture

import android.content.Context

import com.facetec.sdk.FaceTecAuditTrailType
import com.facetec.sdk.FaceTecSDK

internal class ProductionLivenessSdk: LivenessSdk {

    override fun configureAuditTrail() =
        FaceTecSDK.setAuditTrailType(FaceTecAuditTrailType.HEIGHT_640)

    override fun initialize(
        context: Context,
        deviceKeyIdentifier: String,
        publicFaceScanEncryptionKey: String,
        productionKey: String,
        onInitSuccess: () -> Unit,
        onInitFailed: () -> Unit
    ) =
        FaceTecSDK.initializeInProductionMode(
            context,
            deviceKeyIdentifier,
            publicFaceScanEncryptionKey,
            productionKey,
            InitCallback(
                onInitSuccess,
                onInitFailed
            )
        )

    override fun applyCustomTexts(texts: CustomTexts?) =
        FaceTecSDK.setDynamicStrings(DynamicStringsMapper.toDynamicStrings(texts))

    override fun getUserAgent(): String =
        FaceTecSDK.createFaceTecAPIUserAgentString("")

    private class InitCallback(
        private val onSuccess: () -> Unit,
        private val onFailure: () -> Unit): FaceTecSDK.InitializeCallback() {
        override fun onCompletion(success: Boolean) = if (success) onSuccess() else onFailure()
    }
}
