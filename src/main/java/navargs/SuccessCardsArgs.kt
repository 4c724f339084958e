package navargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the cards success screen: the title and subtitle that the screen that led there passes. */
data class SuccessCardsArgs(val title: String, val subtitle: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessCardsArgs {
            bundle.classLoader = SuccessCardsArgs::class.java.classLoader
            val title = bundle.getString("title")
                ?: throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            val subtitle = bundle.getString("subtitle")
                ?: throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
            return SuccessCardsArgs(title, subtitle)
        }
    }
}
