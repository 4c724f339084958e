/*
 * Turns a ThemeConfiguration into three FaceTec SDK looks (normal, low light and dynamic dimming)
 * and installs them through FaceTecSDK. The constructor applies one shared set of settings to all
 * three customization objects and records whether BrandingSettings enables branding. Each
 * applyTheme call then changes those same objects in place, using one private extension per mode,
 * and passes each object to its matching FaceTecSDK setter. The normal look takes its colors from
 * the configuration. Low light and dynamic dimming force fixed white or black surfaces and take
 * only the oval and button colors from it. A color value of 0 counts as unset and leaves the
 * existing value in place.
 */
package io.unico.sdk.capture

import android.graphics.Color
import com.privora.acessobio_android.R
import com.facetec.sdk.FaceTecCancelButtonCustomization
import com.facetec.sdk.FaceTecCustomization
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecVocalGuidanceCustomization
import graphics.ColorAlpha

/**
 * The three customization objects are kept and changed in place, never rebuilt. A color set by an
 * earlier applyTheme call therefore stays in effect when a later configuration leaves that color
 * at 0.
 */
class FaceTecCustomizer(
  private val mainCustomization: FaceTecCustomization,
  private val lowLightCustomization: FaceTecCustomization,
  private val dynamicDimmingCustomization: FaceTecCustomization,
  layout: BrandingSettings
) : SessionListener {

    /**
     * Set once in init from the first element of resolveBranding(). shouldShowBranding reads it on
     * every applyTheme call.
     */
    private var brandingEnabled: Boolean = false

    init {
        // first: whether branding is enabled, second: branding image resource
        val branding = layout.resolveBranding()
        brandingEnabled = branding.first
        // Runs once, before any applyTheme call. The branding image is hidden here only as a
        // default, because every per-mode method later overwrites showBrandingImage.
        mainCustomization.applyCommonSettings(branding.second)
        lowLightCustomization.applyCommonSettings(branding.second)
        dynamicDimmingCustomization.applyCommonSettings(branding.second)
    }

    override fun applyTheme(
      configuration: ThemeConfiguration,
      isDarkMode: Boolean?
    ) {
        // A null dark-mode flag is treated as light mode, so branding then depends only on
        // brandingEnabled.
        val darkMode = isDarkMode ?: false

        // Each mode is themed and installed before the next one. main goes to setCustomization,
        // lowLightMode to setLowLightCustomization, and dynamicMode to
        // setDynamicDimmingCustomization.
        val main = mainCustomization.applyBrightCustomization(configuration, darkMode)
        FaceTecSDK.setCustomization(main)

        val lowLightMode = lowLightCustomization.applyLowLightCustomization(configuration, darkMode)
        FaceTecSDK.setLowLightCustomization(lowLightMode)

        val dynamicMode = dynamicDimmingCustomization.applyDynamicDimmingCustomization(configuration, darkMode)
        FaceTecSDK.setDynamicDimmingCustomization(dynamicMode)

    }

    /**
     * Returns its receiver so the call can be chained. init ignores the result because the object
     * itself has already been changed.
     */
    private fun FaceTecCustomization.applyCommonSettings(brandingImage: Int): FaceTecCustomization {
        overlayCustomization.brandingImage = brandingImage
        overlayCustomization.showBrandingImage = false
        resultScreenCustomization.showUploadProgressBar = false
        cancelButtonCustomization.setLocation(FaceTecCancelButtonCustomization.ButtonLocation.TOP_LEFT)
        vocalGuidanceCustomization.mode = FaceTecVocalGuidanceCustomization.VocalGuidanceMode.NO_VOCAL_GUIDANCE
        frameCustomization.borderWidth = 0
        return this
    }

    /**
     * Backgrounds are forced to black and text to white whatever the configuration holds. Only the
     * oval and button colors follow the configuration, and only when they are nonzero. For
     * example, if getProgressColor() returns 0, progressColor1 and progressColor2 keep their
     * previous values.
     */
    private fun FaceTecCustomization.applyDynamicDimmingCustomization(
      configuration: ThemeConfiguration,
      isDarkMode: Boolean
    ): FaceTecCustomization {
        // dispatchCall is made twice with the same arguments, once for the zero test and once for
        // the value. A nonzero result becomes the oval stroke color, and 0 leaves the stroke
        // unchanged.
        if ((ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), 1423696955, -1423696955, System.identityHashCode(configuration)) as Int) != 0)
            ovalCustomization.strokeColor = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), 1423696955, -1423696955, System.identityHashCode(configuration)) as Int

        if (configuration.getProgressColor() != 0) {
            ovalCustomization.progressColor1 = configuration.getProgressColor()
            ovalCustomization.progressColor2 = configuration.getProgressColor()
        }

        guidanceCustomization.backgroundColors = Color.BLACK
        overlayCustomization.backgroundColor = Color.BLACK
        resultScreenCustomization.backgroundColors = Color.BLACK
        frameCustomization.backgroundColor = Color.BLACK
        resultScreenCustomization.resultAnimationForegroundColor = Color.BLACK

        guidanceCustomization.foregroundColor = Color.WHITE
        guidanceCustomization.retryScreenHeaderTextColor = Color.WHITE
        guidanceCustomization.retryScreenSubtextTextColor = Color.WHITE
        guidanceCustomization.readyScreenHeaderTextColor = Color.WHITE
        guidanceCustomization.readyScreenSubtextTextColor = Color.WHITE
        guidanceCustomization.retryScreenImageBorderColor = Color.WHITE
        guidanceCustomization.buttonBorderColor = Color.WHITE
        frameCustomization.borderColor = Color.WHITE
        feedbackCustomization.textColor = Color.WHITE
        resultScreenCustomization.foregroundColor = Color.WHITE
        resultScreenCustomization.activityIndicatorColor = Color.WHITE

        // The normal and highlight backgrounds share the configured color. The disabled background
        // gets the same color with alpha 77 out of 255.
        if (configuration.getButtonBackgroundColor() != 0) {
            guidanceCustomization.buttonBackgroundNormalColor = configuration.getButtonBackgroundColor()
            guidanceCustomization.buttonBackgroundHighlightColor = configuration.getButtonBackgroundColor()
            // Use the button color with 30% opacity.
            guidanceCustomization.buttonBackgroundDisabledColor = ColorAlpha.withAlpha(configuration.getButtonBackgroundColor(), 77)
        }

        // All three text states get one color, so a disabled button differs from an enabled one
        // only by its background alpha.
        if (configuration.getButtonTextColor() != 0) {
            guidanceCustomization.buttonTextDisabledColor = configuration.getButtonTextColor()
            guidanceCustomization.buttonTextHighlightColor = configuration.getButtonTextColor()
            guidanceCustomization.buttonTextNormalColor = configuration.getButtonTextColor()
        }

        // Overrides the false default from applyCommonSettings, according to brandingEnabled and
        // the dark-mode flag.
        overlayCustomization.showBrandingImage = shouldShowBranding(isDarkMode)
        // The white close icon contrasts with the forced black surfaces of this mode.
        cancelButtonCustomization.customImage = R.drawable.ic_close_white
        return this
    }

    /**
     * Mirrors dynamic dimming with the colors swapped: surfaces are white and text is black. It
     * also fixes the feedback background to white, which the dynamic dimming mode does not set.
     */
    private fun FaceTecCustomization.applyLowLightCustomization(
      configuration: ThemeConfiguration,
      isDarkMode: Boolean
    ): FaceTecCustomization {
        if ((ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), 1423696955, -1423696955, System.identityHashCode(configuration)) as Int) != 0) {
            ovalCustomization.strokeColor = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), 1423696955, -1423696955, System.identityHashCode(configuration)) as Int
        }

        if (configuration.getProgressColor() != 0) {
            ovalCustomization.progressColor1 = configuration.getProgressColor()
            ovalCustomization.progressColor2 = configuration.getProgressColor()
        }

        guidanceCustomization.backgroundColors = Color.WHITE
        overlayCustomization.backgroundColor = Color.WHITE
        resultScreenCustomization.backgroundColors = Color.WHITE
        frameCustomization.backgroundColor = Color.WHITE
        resultScreenCustomization.resultAnimationForegroundColor = Color.WHITE

        guidanceCustomization.foregroundColor = Color.BLACK
        guidanceCustomization.retryScreenHeaderTextColor = Color.BLACK
        guidanceCustomization.retryScreenSubtextTextColor = Color.BLACK
        guidanceCustomization.readyScreenHeaderTextColor = Color.BLACK
        guidanceCustomization.readyScreenSubtextTextColor = Color.BLACK
        guidanceCustomization.retryScreenImageBorderColor = Color.BLACK
        guidanceCustomization.buttonBorderColor = Color.BLACK
        frameCustomization.borderColor = Color.BLACK
        feedbackCustomization.textColor = Color.BLACK
        resultScreenCustomization.foregroundColor = Color.BLACK


        if (configuration.getButtonBackgroundColor() != 0) {
            guidanceCustomization.buttonBackgroundNormalColor = configuration.getButtonBackgroundColor()
            guidanceCustomization.buttonBackgroundHighlightColor = configuration.getButtonBackgroundColor()
            // Use the button color with 30% opacity.
            guidanceCustomization.buttonBackgroundDisabledColor = ColorAlpha.withAlpha(configuration.getButtonBackgroundColor(), 77)
        }

        if (configuration.getButtonTextColor() != 0) {
            guidanceCustomization.buttonTextDisabledColor = configuration.getButtonTextColor()
            guidanceCustomization.buttonTextHighlightColor = configuration.getButtonTextColor()
            guidanceCustomization.buttonTextNormalColor = configuration.getButtonTextColor()
        }

        // These two are set after the button blocks, so no configuration value can change the
        // activity indicator or the feedback background in low light.
        resultScreenCustomization.activityIndicatorColor = Color.BLACK
        feedbackCustomization.backgroundColors = Color.WHITE

        overlayCustomization.showBrandingImage = shouldShowBranding(isDarkMode)
        // The black close icon contrasts with the forced white surfaces of this mode.
        cancelButtonCustomization.customImage = R.drawable.ic_close_black
        return this
    }

    /**
     * Every color group comes from the configuration, and each group is applied only when its
     * value is nonzero. A group left at 0 keeps the color from earlier calls or from the FaceTec
     * defaults.
     */
    private fun FaceTecCustomization.applyBrightCustomization(
      configuration: ThemeConfiguration,
      isDarkMode: Boolean
    ): FaceTecCustomization {
        if ((ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), 1423696955, -1423696955, System.identityHashCode(configuration)) as Int) != 0) {
            ovalCustomization.strokeColor = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), 1423696955, -1423696955, System.identityHashCode(configuration)) as Int
        }

        if (configuration.getProgressColor() != 0) {
            ovalCustomization.progressColor1 = configuration.getProgressColor()
            ovalCustomization.progressColor2 = configuration.getProgressColor()
        }

        // This dispatchCall uses a different pair of arguments from the stroke one. It is made six
        // times: once for the test and once for each of the five background slots that take its
        // nonzero result.
        if ((ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), -240304689, 240304690, System.identityHashCode(configuration)) as Int) != 0) {
            guidanceCustomization.backgroundColors = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), -240304689, 240304690, System.identityHashCode(configuration)) as Int
            overlayCustomization.backgroundColor = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), -240304689, 240304690, System.identityHashCode(configuration)) as Int
            resultScreenCustomization.backgroundColors = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), -240304689, 240304690, System.identityHashCode(configuration)) as Int
            frameCustomization.backgroundColor = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), -240304689, 240304690, System.identityHashCode(configuration)) as Int
            resultScreenCustomization.resultAnimationForegroundColor = ThemeConfiguration.dispatchCall(arrayOf<Any>(configuration), -240304689, 240304690, System.identityHashCode(configuration)) as Int
        }


        // One nonzero foreground value fills eleven slots, including the activity indicator, which
        // the other two modes fix to black or white.
        if (configuration.getForegroundColor() != 0) {
            guidanceCustomization.foregroundColor = configuration.getForegroundColor()
            guidanceCustomization.retryScreenHeaderTextColor = configuration.getForegroundColor()
            guidanceCustomization.retryScreenSubtextTextColor = configuration.getForegroundColor()
            guidanceCustomization.readyScreenHeaderTextColor = configuration.getForegroundColor()
            guidanceCustomization.readyScreenSubtextTextColor = configuration.getForegroundColor()
            guidanceCustomization.retryScreenImageBorderColor = configuration.getForegroundColor()
            guidanceCustomization.buttonBorderColor = configuration.getForegroundColor()
            frameCustomization.borderColor = configuration.getForegroundColor()
            feedbackCustomization.textColor = configuration.getForegroundColor()
            resultScreenCustomization.foregroundColor = configuration.getForegroundColor()
            resultScreenCustomization.activityIndicatorColor = configuration.getForegroundColor()
        }

        if (configuration.getButtonBackgroundColor() != 0) {
            guidanceCustomization.buttonBackgroundNormalColor = configuration.getButtonBackgroundColor()
            guidanceCustomization.buttonBackgroundHighlightColor = configuration.getButtonBackgroundColor()
            // Use the button color with 30% opacity.
            guidanceCustomization.buttonBackgroundDisabledColor = ColorAlpha.withAlpha(configuration.getButtonBackgroundColor(), 77)
        }

        if (configuration.getButtonTextColor() != 0) {
            guidanceCustomization.buttonTextDisabledColor = configuration.getButtonTextColor()
            guidanceCustomization.buttonTextHighlightColor = configuration.getButtonTextColor()
            guidanceCustomization.buttonTextNormalColor = configuration.getButtonTextColor()
        }

        // Only the normal look reads a configured feedback background. Low light forces white, and
        // dynamic dimming leaves the feedback background unchanged.
        if (configuration.getFeedbackBackgroundColor() != 0) {
            feedbackCustomization.backgroundColors = configuration.getFeedbackBackgroundColor()
        }

        overlayCustomization.showBrandingImage = shouldShowBranding(isDarkMode)
        // Uses the plain close icon, unlike the black and white variants that the other two modes
        // use.
        cancelButtonCustomization.customImage = R.drawable.ic_close
        return this
    }

    /**
     * If brandingEnabled is true, the image always shows. If it is false, the image shows only
     * when isDarkMode is true: for example, false and false gives hidden, and false and true gives
     * shown.
     */
    private fun shouldShowBranding(isDarkMode: Boolean): Boolean {
        return brandingEnabled || isDarkMode
    }
}
