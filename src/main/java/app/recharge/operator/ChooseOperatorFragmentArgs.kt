/*
 * Rebuilds the choose-operator screen's navigation arguments from a Bundle. It reads a required
 * recharge request and a required operator array, and throws IllegalArgumentException when either
 * key is absent or holds null. The request is read by plain key lookup after a class-level type
 * check. The operators come back as a Parcelable array and are cast one element at a time, so each
 * entry must be a RechargeOperator.
 */
package app.recharge.operator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.RechargeOperator
import br.com.dorvolio.ib.commons.models.RechargeRequest
import java.io.Serializable

data class ChooseOperatorFragmentArgs(val rechargeRequest: RechargeRequest, val operators: Array<RechargeOperator>) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChooseOperatorFragmentArgs {
            // Sets the class loader before any read so that custom Parcelable classes stored in
            // the bundle can be unparceled.
            bundle.setClassLoader(ChooseOperatorFragmentArgs::class.java.classLoader)
            val __rechargeRequest: RechargeRequest?
            if (bundle.containsKey("rechargeRequest")) {
                // The check tests the class, not the stored value, so it gives the same answer on
                // every call; an absent key throws before this point is reached.
                if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java) ||
                    Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)
                ) {
                    __rechargeRequest = bundle["rechargeRequest"] as RechargeRequest?
                } else {
                    throw UnsupportedOperationException(
                        RechargeRequest::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
            } else {
                throw IllegalArgumentException("Required argument \"rechargeRequest\" is missing and does not have an android:defaultValue")
            }
            if (__rechargeRequest == null) {
                throw IllegalArgumentException("Argument \"rechargeRequest\" is marked as non-null but was passed a null value.")
            }
            val __operators: Array<RechargeOperator>?
            if (bundle.containsKey("operators")) {
                val parcelableArray = bundle.getParcelableArray("operators")
                if (parcelableArray != null) {
                    // A Parcelable array cannot be cast straight to Array<RechargeOperator>, so
                    // each item is cast separately; an entry of any other type throws
                    // ClassCastException here.
                    __operators = parcelableArray.map {
                        it as RechargeOperator
                    }.toTypedArray()
                } else {
                    // A key that is present but holds null ends up here and is rejected just
                    // below.
                    __operators = null
                }
            } else {
                throw IllegalArgumentException("Required argument \"operators\" is missing and does not have an android:defaultValue")
            }
            if (__operators == null) {
                throw IllegalArgumentException("Argument \"operators\" is marked as non-null but was passed a null value.")
            }
            return ChooseOperatorFragmentArgs(__rechargeRequest, __operators)
        }
    }
}
