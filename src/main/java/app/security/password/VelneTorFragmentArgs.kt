/*
 * Reads the document navigation argument back from a Bundle and requires it to be present and
 * non-null.
 */
package app.security.password

import android.os.Bundle
import androidx.navigation.NavArgs

data class VelneTorFragmentArgs(
    val document : String
) : NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): VelneTorFragmentArgs {
            // The class loader is set before any value is read from the Bundle.
            bundle.classLoader = VelneTorFragmentArgs::class.java.classLoader
            val document : String
            // A missing key and a key mapped to null both throw IllegalArgumentException, each
            // with its own message.
            if (bundle.containsKey("document")) {
                document = bundle.getString("document") ?:
                    throw IllegalArgumentException(
                        "Argument \"document\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return VelneTorFragmentArgs(document)
        }
    }

}
