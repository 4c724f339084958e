/*
 * Mutable styling for the SDK version label. Colour and style default to SDK resources, and
 * JvmOverloads lets Java callers leave out trailing arguments.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

data class VersionLabelCustomization @JvmOverloads constructor(
    var textFont: Int? = null,
    var textSize: Int? = null,
    var textColor: Color = Color.ColorRes(R.color.text_color),
    var textStyle: Int = R.style.Sdk_Text_Primary,
    var bottomMargin: Int? = null,
    var textAlpha: Int? = null // percentage, 0 - 100
)
