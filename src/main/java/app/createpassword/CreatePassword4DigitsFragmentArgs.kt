/*
 * Rebuilds the fragment's one required argument from a Bundle, throwing IllegalArgumentException
 * before construction if the key is absent or its value is null.
 */
package app.createpassword

import android.os.Bundle
import androidx.navigation.NavArgs
import navargs.NavArgsReader

data class CreatePassword4DigitsFragmentArgs(
    val document: String
) : NavArgs {
    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): CreatePassword4DigitsFragmentArgs {
            if (!NavArgsReader.hasArgument(bundle, "bundle", CreatePassword4DigitsFragmentArgs::class.java, "document")) {
                throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
            }
            // A present key is not enough on its own, because a stored null string still fails at
            // this point.
            val document = bundle.getString("document") ?: throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")

            return CreatePassword4DigitsFragmentArgs(document)
        }
    }
}
