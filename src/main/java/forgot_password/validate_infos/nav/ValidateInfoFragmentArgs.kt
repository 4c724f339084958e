/*
 * Rebuilds the validate-info screen's arguments from a Bundle: document and typeDigits must be
 * present and non-null, otherwise fromBundle throws IllegalArgumentException, while isUnlock falls
 * back to false.
 */
package forgot_password.validate_infos.nav

import android.os.Bundle
import navargs.NavArgsReader

data class ValidateInfoFragmentArgs(
    val document: String,
    val typeDigits: String,
    val isUnlock: Boolean = false,
) : androidx.navigation.NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValidateInfoFragmentArgs {
            val document: String?
            // Prepares the bundle for this args class and reports whether "document" is present
            if (!NavArgsReader.hasArgument(bundle, "bundle", ValidateInfoFragmentArgs::class.java, "document")) {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            } else {
                // getString can return null even when the key exists, so presence and nullness are
                // checked separately.
                document = bundle.getString("document")
                if (document == null) {
                    throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
                }
            }
            val typeDigits: String?
            if (!bundle.containsKey("typeDigits")) {
                throw IllegalArgumentException("Required argument \"typeDigits\" is missing and does not have an android:defaultValue")
            } else {
                typeDigits = bundle.getString("typeDigits")
                if (typeDigits == null) {
                    throw IllegalArgumentException("Argument \"typeDigits\" is marked as non-null but was passed a null value.")
                }
            }
            // A missing isUnlock gives false, the same as the constructor default; a present key
            // is read as stored.
            val isUnlock = if (bundle.containsKey("isUnlock")) bundle.getBoolean("isUnlock") else false
            return ValidateInfoFragmentArgs(document, typeDigits, isUnlock)
        }
    }
}
