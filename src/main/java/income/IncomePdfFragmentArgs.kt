/*
 * Rebuilds the income PDF screen's arguments from a Bundle. It requires a non-null "year" string
 * and throws IllegalArgumentException otherwise.
 */
package income

import android.os.Bundle
import androidx.navigation.NavArgs

data class IncomePdfFragmentArgs(
    val year: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IncomePdfFragmentArgs {
            bundle.classLoader = IncomePdfFragmentArgs::class.java.classLoader
            val __year : String?
            if (bundle.containsKey("year")) {
                __year = bundle.getString("year")
                // A key that is present but holds null is rejected here. A missing key fails in
                // the else branch, so the two cases give different messages.
                if (__year == null) {
                    throw IllegalArgumentException("Argument \"year\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"year\" is missing and does not have an android:defaultValue")
            }
            return IncomePdfFragmentArgs(__year)
        }
    }
}
