/*
 * Rebuilds the 4-digit password creation screen's arguments from a Bundle. It requires a non-null
 * "document" string and throws IllegalArgumentException otherwise.
 */
package password2

import android.os.Bundle
import androidx.navigation.NavArgs

data class CreatePassword4DigitsFragmentArgs(
    val document: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePassword4DigitsFragmentArgs {
            // The class loader is assigned before any read, so values are unmarshalled with this
            // module's classes.
            bundle.classLoader = CreatePassword4DigitsFragmentArgs::class.java.classLoader
            val __document : String?
            if (bundle.containsKey("document")) {
                __document = bundle.getString("document")
                // A key that is present but null fails here. A missing key fails in the else
                // branch, and each case has its own message.
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return CreatePassword4DigitsFragmentArgs(__document)
        }
    }
}
