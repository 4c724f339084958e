package io.unico.liveness.sdk.customization

import android.util.Size

/**
 * Class that stores all the customizable information of the logo.
 */
data class LogoCustomization(
    var image: Image,
    val size: Size,
)
