package io.unico.sdk.capture

import android.content.Context
import io.unico.liveness.sdk.core.StatusListener
import io.unico.liveness.sdk.core.model.OzLocalizationCode
import io.unico.liveness.sdk.security.LicenseSource
import io.unico.liveness.sdk.security.model.LicensePayload

/** The liveness SDK as the capture drives it: start, look and language, cleanup. */
interface LivenessGateway {
    fun initialize(context: Context, licenses: List<LicenseSource>, environmentCode: String, listener: StatusListener<LicensePayload>)

    fun applyCustomization(newCustomization: LivenessCustomization)

    fun applyLocalization(newLocalization: OzLocalizationCode)

    fun clearActionVideos()
}
