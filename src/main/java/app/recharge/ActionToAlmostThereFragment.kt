/*
 * Navigation directions to the almost-there screen that carry one RechargeRequest; each read of
 * arguments builds a new Bundle holding it under the key "rechargeRequest".
 */
package app.recharge

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.recharge.R
import java.io.Serializable

data class ActionToAlmostThereFragment(
    val rechargeRequest: RechargeRequest
) : NavDirections {
    override val actionId: Int = R.id.action_rechargeValueFragment_to_almostThereFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // Parcelable is checked before Serializable, so a type that implements both is stored
            // with putParcelable. A type that implements neither makes every read of arguments
            // throw UnsupportedOperationException.
            if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                this.putParcelable("rechargeRequest", this@ActionToAlmostThereFragment.rechargeRequest as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                this.putSerializable("rechargeRequest", this@ActionToAlmostThereFragment.rechargeRequest as Serializable)
            } else {
                throw UnsupportedOperationException(RechargeRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
        }

    override fun toString(): String =
        "ActionRechargeValueFragmentToAlmostThereFragment(rechargeRequest=$rechargeRequest)"
}
