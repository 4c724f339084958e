/*
 * Reads the single required document string from a navigation Bundle and rejects the Bundle when
 * that value is absent or null.
 */
package epv.info.ui

import android.os.Bundle
import androidx.navigation.NavArgs
import navargs.NavArgsReader

data class EpvInfoFragmentArgs(val document: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpvInfoFragmentArgs {
            // Presence is checked before the value is read, so a missing key and a null value give
            // different errors; with no default value, absence is an error rather than a fallback.
            if (!NavArgsReader.hasArgument(
                    bundle,
                    "bundle",
                    EpvInfoFragmentArgs::class.java,
                    "document"
                )
            ) {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            // getString can still return null when the key exists with a null value, so that case
            // is rejected separately.
            val document = bundle.getString("document")
                ?: throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
            return EpvInfoFragmentArgs(document)
        }
    }
}
