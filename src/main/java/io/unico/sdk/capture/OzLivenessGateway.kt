/*
 * Implements LivenessGateway by forwarding each call to the OzLivenessSDK singleton.
 * Initialization passes through the licenses and environment code, while customization and
 * localization are written into the SDK's shared config. Customization is converted through
 * CustomizationMapper before it is stored.
 */
package io.unico.sdk.capture

import android.content.Context

import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.core.StatusListener
import io.unico.liveness.sdk.core.model.OzLocalizationCode
import io.unico.liveness.sdk.customization.OzConfig
import io.unico.liveness.sdk.security.LicenseSource
import io.unico.liveness.sdk.security.model.LicensePayload

class OzLivenessGateway : LivenessGateway {

    override fun initialize(
        context: Context,
        licenses: List<LicenseSource>,
        environmentCode: String,
        listener: StatusListener<LicensePayload>
    ) {
        OzLivenessSDK.init(context, licenses, environmentCode, listener)
    }

    override fun applyCustomization(newCustomization: LivenessCustomization) {
        val config: OzConfig = OzLivenessSDK.config
        CustomizationMapper()
        // Assigns a whole new customization object to the shared config, replacing the previous
        // one rather than merging fields.
        config.customization = CustomizationMapper.toOzCustomization(newCustomization)
    }

    override fun applyLocalization(newLocalization: OzLocalizationCode) {
        // Takes effect through the shared config, so it applies to any later SDK use that reads
        // it.
        OzLivenessSDK.config.localizationCode = newLocalization
    }

    override fun clearActionVideos() {
        OzLivenessSDK.clearActionVideos()
    }

}
