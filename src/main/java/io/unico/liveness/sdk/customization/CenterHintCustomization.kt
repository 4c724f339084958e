/*
 * Holds mutable styling for a centered hint's text and rounded background. Colors use the sealed
 * Color type, which becomes an int only once a Context is given.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

data class CenterHintCustomization @JvmOverloads constructor(
    var textFont: Int? = null,
    var textFontStyle: Int? = null,
    var textColor: Color = Color.ColorRes(R.color.white),
    var textSize: Int? = null,
    var verticalPosition: Int? = null,
    var textStyle: Int = R.style.Sdk_Text_Primary,
    var backgroundColor: Color = Color.ColorRes(R.color.center_hint_background_color),
    var backgroundOpacity: Int = 56,
    var backgroundCornerRadius: Int = 14,
    var textAlpha: Int? = null // percentage, 0 - 100
)
