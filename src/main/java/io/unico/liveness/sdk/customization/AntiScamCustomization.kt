/*
 * Holds text and background styling for an anti-scam message, with colors defaulting to wrapped
 * color resources.
 */
package io.unico.liveness.sdk.customization

import io.unico.liveness.sdk.R

/**
 * Java callers may omit trailing arguments; textMessage alone is val, so every other setting stays
 * mutable after construction.
 */
data class AntiScamCustomization @JvmOverloads constructor(
    // Text
    val textMessage: String? = null,
    var textFont: Int? = null,
    var textSize: Int? = null,
    var textColor: Color = Color.ColorRes(R.color.text_color),
    var textAlpha: Int? = 100,
    var textStyle: Int? = null,
    // Background
    var backgroundColor: Color = Color.ColorRes(R.color.color_surface),
    var backgroundOpacity: Int = 100,
    var cornerRadius: Int = 20,
    var flashColor: Color = Color.ColorRes(R.color.flash_color),
)
