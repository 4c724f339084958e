/*
 * Presents a color map through the imported theme interface, reading values on each property
 * access. Most getters look up their own property name as a string key. The progress bar color is
 * computed by ThemeDefaults from this instance. Equality and hashing rest solely on the wrapped
 * map.
 */
package theme

import com.privora.acessobio_android.onboarding.IAcessoBioTheme

// Theme backed by a key/value map; colors missing from the map fall back to 0.
class ThemeMap(
    @JvmField val theme: Map<Any, Any>
) : IAcessoBioTheme {
    /**
     * Each getter reads the map on every call, so later changes to a mutable backing map show
     * through here.
     */
    override val colorBoxMessage: Any
        get() = theme["colorBoxMessage"] ?: 0

    override val colorTextMessage: Any
        get() = theme["colorTextMessage"] ?: 0

    override val colorSilhouetteNeutral: Any
        get() = theme["colorSilhouetteNeutral"] ?: 0

    override val colorSilhouetteError: Any
        get() = theme["colorSilhouetteError"] ?: 0

    override val colorSilhouetteSuccess: Any
        get() = theme["colorSilhouetteSuccess"] ?: 0

    /**
     * Unlike the other colors, this one is nullable and is not read straight from the map with a 0
     * fallback.
     */
    override val colorProgressBar: Any?
        get() = ThemeDefaults.getProgressBarColor(this)

    override val colorIconTakePictureButton: Any
        get() = theme["colorIconTakePictureButton"] ?: 0

    override val colorTextBottomDocument: Any
        get() = theme["colorTextBottomDocument"] ?: 0

    override val colorBackgroundBottomDocument: Any
        get() = theme["colorBackgroundBottomDocument"] ?: 0

    override val colorBackgroundTakePictureButton: Any
        get() = theme["colorBackgroundTakePictureButton"] ?: 0

    override val colorBackgroundPopupError: Any
        get() = theme["colorBackgroundPopupError"] ?: 0

    override val colorTextPopupError: Any
        get() = theme["colorTextPopupError"] ?: 0

    override val colorTextButtonPopupError: Any
        get() = theme["colorTextButtonPopupError"] ?: 0

    override val colorBackgroundButtonPopupError: Any
        get() = theme["colorBackgroundButtonPopupError"] ?: 0

    override val colorBackground: Any
        get() = theme["colorBackground"] ?: 0

    override fun hashCode(): Int {
        return theme.hashCode()
    }

    /**
     * Two instances over equal maps compare equal, which matches hashCode above for use in sets or
     * as keys.
     */
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is ThemeMap &&
                theme == other.theme
    }

    /**
     * The label printed differs from the class name.
     */
    override fun toString(): String {
        return "UnicoTheme(theme=$theme)"
    }
}
