/*
 * Rebuilds the VelneTor screen's argument from a Bundle: a required non-null String under the key
 * "document". A missing key and a null value each throw IllegalArgumentException.
 */
package velnetor

import android.os.Bundle
import androidx.navigation.NavArgs

data class VelneTorFragmentArgs(
    val document: String
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VelneTorFragmentArgs {
            bundle.classLoader = VelneTorFragmentArgs::class.java.classLoader
            val __document : String?
            if (bundle.containsKey("document")) {
                // getString yields null both for a stored null and for a value of another type, so
                // either one fails the check below.
                __document = bundle.getString("document")
                if (__document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            return VelneTorFragmentArgs(__document)
        }
    }
}
