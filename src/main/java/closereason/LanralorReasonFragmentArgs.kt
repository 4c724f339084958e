/*
 * Reads the single required valueAccount argument back from a navigation Bundle, rejecting a
 * missing key or a null value with IllegalArgumentException.
 */
package closereason

import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import java.math.BigDecimal
import androidx.navigation.NavArgs

data class LanralorReasonFragmentArgs(
    val valueAccount: BigDecimal
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LanralorReasonFragmentArgs {
            // Setting the class loader first lets the Bundle unparcel the stored value with this
            // class's loader before get is called.
            bundle.classLoader = LanralorReasonFragmentArgs::class.java.classLoader
            val __valueAccount : BigDecimal?
            if (bundle.containsKey("valueAccount")) {
                if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) ||
                    Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                    // BigDecimal is Serializable, so this branch runs and the stored value is cast
                    // back; a key mapped to null passes the cast and is caught by the null check
                    // below.
                    __valueAccount = bundle.get("valueAccount") as BigDecimal?
                } else {
                    throw UnsupportedOperationException(BigDecimal::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__valueAccount == null) {
                    throw IllegalArgumentException("Argument \"valueAccount\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valueAccount\" is missing and does not have an android:defaultValue")
            }
            return LanralorReasonFragmentArgs(__valueAccount)
        }

    }

}
