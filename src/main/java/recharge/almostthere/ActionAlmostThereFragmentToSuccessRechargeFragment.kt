/*
 * Builds the navigation action from the almost-there screen to the recharge success screen,
 * carrying one RechargeRequest. Each read of arguments packs it into a new Bundle under the key
 * "rechargeRequest", using putParcelable when RechargeRequest implements Parcelable, otherwise
 * putSerializable. If it implements neither, the read throws UnsupportedOperationException.
 */
package recharge.almostthere

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.recharge.R
import java.io.Serializable

data class ActionAlmostThereFragmentToSuccessRechargeFragment(
    val rechargeRequest: RechargeRequest
) : NavDirections {
    override val actionId: Int = R.id.action_almostThereFragment_to_successRechargeFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a type implementing both interfaces is stored as
            // Parcelable.
            if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                result.putParcelable("rechargeRequest", this.rechargeRequest as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                result.putSerializable("rechargeRequest", this.rechargeRequest as Serializable)
            } else {
                throw UnsupportedOperationException(RechargeRequest::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
