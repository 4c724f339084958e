package theme

import com.privora.acessobio_android.onboarding.IAcessoBioTheme

/** Values a theme leaves to the capture screens. */
object ThemeDefaults {
    /** No progress bar colour of its own: null keeps the screen's colour. */
    @JvmStatic
    fun getProgressBarColor(theme: IAcessoBioTheme): Any? = null
}
