/*
 * Rebuilds the success screen's arguments from a navigation Bundle. Both isNew and keyType are
 * required and have no defaults. A missing key throws IllegalArgumentException, and so does a
 * keyType key that is present but holds null.
 */
package success.key

import android.os.Bundle
import androidx.navigation.NavArgs

data class SuccessKeyFragmentArgs(
    val isNew: Boolean,
    val keyType: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessKeyFragmentArgs {
            // Sets this class's loader on the bundle before any value is read from it.
            bundle.setClassLoader(SuccessKeyFragmentArgs::class.java.classLoader)
            val __isNew : Boolean
            if (bundle.containsKey("isNew")) {
                __isNew = bundle.getBoolean("isNew")
            } else {
                throw IllegalArgumentException("Required argument \"isNew\" is missing and does not have an android:defaultValue")
            }
            val __keyType : String?
            if (bundle.containsKey("keyType")) {
                __keyType = bundle.getString("keyType")
                // containsKey is true even when the stored value is null, so null needs its own
                // check.
                if (__keyType == null) {
                    throw IllegalArgumentException("Argument \"keyType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"keyType\" is missing and does not have an android:defaultValue")
            }
            return SuccessKeyFragmentArgs(__isNew, __keyType)
        }
    }
}
