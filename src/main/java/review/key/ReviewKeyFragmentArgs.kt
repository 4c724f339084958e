/*
 * Rebuilds the review screen's two required string arguments from a Bundle. It throws
 * IllegalArgumentException when key or keyValue is missing or null. It checks key first, so a
 * Bundle lacking both reports key.
 */
package review.key

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReviewKeyFragmentArgs(val key: String, val keyValue: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewKeyFragmentArgs {
            // Sets the class loader used when the Bundle unparcels its values.
            bundle.classLoader = ReviewKeyFragmentArgs::class.java.classLoader
            // The presence check is separate from the null check, so a missing key and a key
            // stored as null give different messages.
            if (!bundle.containsKey("key")) {
                throw IllegalArgumentException("Required argument \"key\" is missing and does not have an android:defaultValue")
            }
            val key = bundle.getString("key")
                ?: throw IllegalArgumentException("Argument \"key\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("keyValue")) {
                throw IllegalArgumentException("Required argument \"keyValue\" is missing and does not have an android:defaultValue")
            }
            val keyValue = bundle.getString("keyValue")
                ?: throw IllegalArgumentException("Argument \"keyValue\" is marked as non-null but was passed a null value.")
            return ReviewKeyFragmentArgs(
                key = key,
                keyValue = keyValue
            )
        }
    }
}
