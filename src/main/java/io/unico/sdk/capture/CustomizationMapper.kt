package io.unico.sdk.capture

import io.unico.liveness.sdk.customization.UICustomization

/** Turns a [LivenessCustomization] into the liveness SDK's customization. */
class CustomizationMapper {
    companion object {
        fun toOzCustomization(customization: LivenessCustomization): UICustomization = customization.ui
    }
}
