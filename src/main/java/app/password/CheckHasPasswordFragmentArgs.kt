/*
 * Rebuilds the document argument from a Bundle. fromBundle throws IllegalArgumentException when
 * NavArgsReader.hasArgument reports the key absent or when the stored value is null, so any
 * returned instance holds a non-null document.
 */
package app.password

import android.os.Bundle
import androidx.navigation.NavArgs
import navargs.NavArgsReader

data class CheckHasPasswordFragmentArgs(
    val document: String
) : NavArgs {
    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): CheckHasPasswordFragmentArgs {
            val __document : String?
            if (NavArgsReader.hasArgument(bundle, "bundle", CheckHasPasswordFragmentArgs::class.java, "document")) {
                __document = bundle.getString("document")
                // getString also returns null when the key maps to a non-String value, so this
                // check catches that case too.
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
