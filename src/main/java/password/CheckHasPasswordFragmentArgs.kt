/*
 * Typed holder for the check-has-password screen's one required argument, the document string,
 * rebuilt from a Bundle by fromBundle.
 */
package password

import android.os.Bundle
import androidx.navigation.NavArgs

data class CheckHasPasswordFragmentArgs(
    val document: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CheckHasPasswordFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = CheckHasPasswordFragmentArgs::class.java.classLoader
            val __document: String?
            if (bundle.containsKey("document")) {
                __document = bundle.getString("document")
                // A present key with a null value is rejected separately from a missing key, so
                // each case gets its own IllegalArgumentException message.
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return CheckHasPasswordFragmentArgs(__document)
        }
    }
}
