/*
 * Describes a color as a resource id, a hex string or an int, and converts any of them into an
 * ARGB int or a six-digit hex string.
 */
package io.unico.liveness.sdk.customization

import android.content.Context

import androidx.core.graphics.ColorUtils

sealed class Color {

    data class ColorRes(
        val colorRes: Int
    ) : Color()

    data class ColorHex(
        val colorHex: String
    ) : Color()

    data class ColorInt(
        val colorInt: Int
    ) : Color()

    fun getHex(context: Context): String {
        if (this is ColorHex) {
            return colorHex
        }
        val intColor = this.getColor(context)
        /**
         * The mask drops alpha, so 0x80FF0000 becomes #FF0000.
         */
        return String.format("#%06X", 0xFFFFFF and intColor)

    }

    /**
     * A null alpha counts as 100, which gives 255. An alpha of 50 gives 127, because 127.5 is
     * truncated.
     */
    fun getColor(context: Context, alpha: Int? = null): Int {
        val intColor = when (this) {
            is ColorInt -> colorInt
            is ColorRes -> context.resources.getColor(colorRes)
            is ColorHex -> android.graphics.Color.parseColor(colorHex)
        }
        // alpha is a percentage (0 - 100), scaled to 0 - 255
        return ColorUtils.setAlphaComponent(intColor, ((alpha ?: 100) * 2.55f).toInt())
    }

}
