/*
 * Rebuilds the almost-there screen's single argument from a Bundle. fromBundle sets the bundle's
 * class loader first, then requires the key "rechargeRequest" to be present and non-null. A
 * missing key and a null value each throw IllegalArgumentException, with different messages. A
 * RechargeRequest that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package recharge.almostthere

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.RechargeRequest
import java.io.Serializable

data class AlmostThereFragmentArgs(
    val rechargeRequest: RechargeRequest
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): AlmostThereFragmentArgs {
            // Set before any read, since unparcelling the stored object needs a loader that can
            // find its class.
            bundle.classLoader = AlmostThereFragmentArgs::class.java.classLoader
            val __rechargeRequest : RechargeRequest?
            if (bundle.containsKey("rechargeRequest")) {
                if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java) ||
                        Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                    // A key mapped to null passes this cast as null and is rejected by the check
                    // below; a value of another type fails the cast instead.
                    __rechargeRequest = bundle.get("rechargeRequest") as RechargeRequest?
                } else {
                    throw UnsupportedOperationException(RechargeRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__rechargeRequest == null) {
                    throw IllegalArgumentException("Argument \"rechargeRequest\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"rechargeRequest\" is missing and does not have an android:defaultValue")
            }
            return AlmostThereFragmentArgs(__rechargeRequest)
        }
    }
}
