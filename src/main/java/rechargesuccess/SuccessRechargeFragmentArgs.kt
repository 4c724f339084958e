/*
 * Reads the required rechargeRequest navigation argument from a Bundle into a typed args object,
 * and throws instead of returning when the argument is absent, of an unsupported type, or null.
 */
package rechargesuccess

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import br.com.dorvolio.ib.commons.models.RechargeRequest

import navargs.NavArgsReader

import java.io.Serializable

data class SuccessRechargeFragmentArgs(val rechargeRequest: RechargeRequest) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessRechargeFragmentArgs {
            // When hasArgument reports the argument missing, this throws before the type or the
            // value is looked at.
            if (!NavArgsReader.hasArgument(bundle,
                    "bundle",
                    SuccessRechargeFragmentArgs::class.java,
                    "rechargeRequest"
                )) {
                throw IllegalArgumentException("Required argument \"rechargeRequest\" is missing and does not have an android:defaultValue")
            } else if (!Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java) && !Serializable::class.java.isAssignableFrom(
                    RechargeRequest::class.java
                )
            ) {
                // This branch depends only on the RechargeRequest class, so it fails either for
                // every bundle or for none.
                throw UnsupportedOperationException(RechargeRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            } else {
                // The nullable cast lets a null value through, so null is rejected just below with
                // its own message.
                val rechargeRequest = bundle["rechargeRequest"] as RechargeRequest?
                if (rechargeRequest != null) {
                    return SuccessRechargeFragmentArgs(rechargeRequest)
                } else {
                    throw IllegalArgumentException("Argument \"rechargeRequest\" is marked as non-null but was passed a null value.")
                }
            }
        }
    }
}
