/*
 * Rebuilds the investment receipt screen's six navigation arguments from a Bundle. fromBundle
 * reads the keys in declaration order and throws IllegalArgumentException at the first absent key.
 * Every key must therefore be present, even when its value is null. The receipt is read only if
 * its type implements Parcelable or Serializable; otherwise UnsupportedOperationException is
 * thrown. The result is an immutable data class usable as NavArgs.
 */
package app.investment.receipt

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.PostInvestmentResponse
import java.io.Serializable
import navargs.NavArgsReader

/**
 * The nullable fields let a key be present in the Bundle while still carrying null.
 */
data class InvestReceiptFragmentArgs(
    val receipt: PostInvestmentResponse?,
    val isSchedule: Boolean,
    val isRescue: Boolean,
    val scheduleNumber: String?,
    val message: String?,
    val title: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): InvestReceiptFragmentArgs {
            val receipt_: PostInvestmentResponse?
            if (NavArgsReader.hasArgument(bundle, "bundle", InvestReceiptFragmentArgs::class.java, "receipt")) {
                // This test looks at the declared class, not the stored value, so it has the same
                // outcome on every call. A null stored under "receipt" passes the cast and yields
                // a null receipt.
                if (Parcelable::class.java.isAssignableFrom(PostInvestmentResponse::class.java) || Serializable::class.java.isAssignableFrom(PostInvestmentResponse::class.java)) {
                    receipt_ = bundle.get("receipt") as PostInvestmentResponse?
                } else {
                    throw UnsupportedOperationException(PostInvestmentResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"receipt\" is missing and does not have an android:defaultValue")
            }
            val isSchedule: Boolean
            if (bundle.containsKey("isSchedule")) {
                // Once the key exists, getBoolean returns false if the stored value is not a
                // Boolean, instead of throwing.
                isSchedule = bundle.getBoolean("isSchedule")
            } else {
                throw IllegalArgumentException("Required argument \"isSchedule\" is missing and does not have an android:defaultValue")
            }

            val isRescue: Boolean
            if (bundle.containsKey("isRescue")) {
                isRescue = bundle.getBoolean("isRescue")
            } else {
                throw IllegalArgumentException("Required argument \"isRescue\" is missing and does not have an android:defaultValue")
            }
            val scheduleNumber: String?
            if (bundle.containsKey("scheduleNumber")) {
                // If the caller put "scheduleNumber" with a null value, containsKey is true and
                // scheduleNumber becomes null. If the caller omitted the key, the method throws
                // instead.
                scheduleNumber = bundle.getString("scheduleNumber")
            } else {
                throw IllegalArgumentException("Required argument \"scheduleNumber\" is missing and does not have an android:defaultValue")
            }
            val message: String?
            if (bundle.containsKey("message")) {
                message = bundle.getString("message")
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
            val title: String?
            if (bundle.containsKey("title")) {
                title = bundle.getString("title")
            } else {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            // The positional arguments must follow the constructor's parameter order, because the
            // adjacent Booleans and the three Strings would otherwise swap silently.
            return InvestReceiptFragmentArgs(receipt_, isSchedule, isRescue, scheduleNumber, message, title)
        }
    }
}
