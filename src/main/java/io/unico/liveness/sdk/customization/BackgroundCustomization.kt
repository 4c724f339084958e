/*
 * Holds a background color and alpha, defaulting to a color resource and alpha 56; both stay
 * mutable.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

data class BackgroundCustomization @JvmOverloads constructor(
    var backgroundColor: Color = Color.ColorRes(R.color.outside_background_color),
    var backgroundAlpha: Int = 56
)
