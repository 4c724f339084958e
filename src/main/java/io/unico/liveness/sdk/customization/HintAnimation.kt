/*
 * Mutable hint animation settings. Opacity is nullable but defaults to 100, icon size to 80, and
 * hiding is off.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

data class HintAnimation @JvmOverloads constructor(
    var hintGradientColor: Color = Color.ColorRes(R.color.primary_color),
    var hintGradientOpacity: Int? = 100,
    var animationIconSize:  Int = 80,
    var hideAnimation: Boolean = false
)
