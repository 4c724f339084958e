/*
 * Navigation action from the rescue success screen to the investment receipt screen. Each read of
 * arguments builds a new Bundle with one key per property, each key spelled like its property
 * name.
 */
package rescue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.PostInvestmentResponse
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

data class ActionRescueSuccessFragmentToInvestReceiptFragment(
        val receipt: PostInvestmentResponse?,
        val isSchedule: Boolean,
        val isRescue: Boolean = true,
        val scheduleNumber: String?,
        val message: String?,
        val title: String?
) : NavDirections {

    override val actionId: Int = R.id.action_rescueSuccessFragment_to_investReceiptFragment

    override val arguments: Bundle
        get() = Bundle().also {
            // The storage form is picked from the receipt's declared class, not from its value, so
            // a null receipt is still stored under the matching branch. A class that is neither
            // Parcelable nor Serializable throws on every read.
            if (Parcelable::class.java.isAssignableFrom(PostInvestmentResponse::class.java)) {
                it.putParcelable("receipt", receipt as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(PostInvestmentResponse::class.java)) {
                it.putSerializable("receipt", receipt as Serializable?)
            } else {
                throw UnsupportedOperationException(
                        PostInvestmentResponse::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            it.putBoolean("isSchedule", isSchedule)
            // isRescue defaults to true when the caller omits it.
            it.putBoolean("isRescue", isRescue)
            it.putString("scheduleNumber", scheduleNumber)
            it.putString("message", message)
            it.putString("title", title)
        }
}
