/*
 * Builds the ColorPalette for the capture screens from a theme, resolving each of fifteen theme
 * values through color with its own resource fallback, while the cancel button color always comes
 * from resources. color accepts null, a color string or an Int; any other type, or any value that
 * fails to resolve, falls back to the resource. If building the palette throws anyway, a default
 * ColorPalette() is returned.
 */
package io.unico.sdk.capture

import android.content.Context
import android.graphics.Color

import androidx.core.content.ContextCompat

import com.privora.acessobio_android.R
import com.privora.acessobio_android.onboarding.IAcessoBioTheme

object ThemeColors {

    @JvmStatic
    fun palette(
        theme: IAcessoBioTheme,
        context: Context
    ): ColorPalette {
        // color catches its own failures, so this catch covers exceptions from the theme getters
        // and from the cancel color lookup.
        return try {
            return ColorPalette(
                color(context, theme.getColorBackground(), R.color.unico_color_background),
                color(
                    context,
                    theme.getColorSilhouetteSuccess(),
                    R.color.unico_color_silhouette_success
                ),
                color(
                    context,
                    theme.getColorSilhouetteError(),
                    R.color.unico_color_silhouette_error
                ),
                color(
                    context,
                    theme.getColorSilhouetteNeutral(),
                    R.color.unico_color_silhouette_neutral
                ),
                color(context, theme.getColorBoxMessage(), R.color.unico_color_box_message),

                color(context, theme.getColorTextMessage(), R.color.unico_color_text_message),

                color(
                    context,
                    theme.getColorBackgroundPopupError(),
                    R.color.unico_color_background_popup_error
                ),
                color(
                    context,
                    theme.getColorTextPopupError(),
                    R.color.unico_color_text_popup_error
                ),
                color(
                    context,
                    theme.getColorBackgroundButtonPopupError(),
                    R.color.unico_color_background_button_popup_error
                ),
                color(
                    context,
                    theme.getColorTextButtonPopupError(),
                    R.color.unico_color_text_button_popup_error
                ),
                color(
                    context,
                    theme.getColorBackgroundTakePictureButton(),
                    R.color.unico_color_background_take_picture_button
                ),
                color(
                    context,
                    theme.getColorIconTakePictureButton(),
                    R.color.unico_color_icon_take_picture_button
                ),
                color(
                    context,
                    theme.getColorBackgroundBottomDocument(),
                    R.color.unico_color_background_bottom_document
                ),
                color(
                    context,
                    theme.getColorTextBottomDocument(),
                    R.color.unico_color_text_bottom_document
                ),
                color(
                    context,
                    theme.getColorProgressBar(),
                    R.color.unico_color_progress_bar_capture
                ),
                ContextCompat.getColor(context, R.color.unico_color_button_cancel)
            )
        } catch (ex: Exception) {
            // One failing getter discards every theme color, not just its own.
            return ColorPalette()
        }
    }

    private fun color(context: Context, value: Any?, fallback: Int): Int {
        return try {
            // A positive Int is taken as a resource id; zero or negative passes through as a
            // color, which covers opaque ARGB values such as 0xFF000000 (-16777216). A color whose
            // alpha is below 0x80 is positive, so it is looked up as an id and lands in the
            // fallback when no such resource exists.
            when (value) {
                null -> ContextCompat.getColor(context, fallback)
                is String -> Color.parseColor(value)
                is Int -> if (value > 0) ContextCompat.getColor(context, value) else value
                else -> ContextCompat.getColor(context, fallback)
            }
        } catch (ex: Exception) {
            // Reached, for example, when Color.parseColor rejects a string such as "blue-ish" or a
            // resource id is unknown.
            ContextCompat.getColor(context, fallback)
        }
    }
}
