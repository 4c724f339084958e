/*
 * Packs the arguments for the navigation action from the operator list to the recharge-value
 * screen into a new Bundle on each read of arguments. The request is stored as Parcelable when its
 * class allows it, otherwise as Serializable. The values are stored as a Parcelable array under
 * "rechargeValues".
 */
package app.recharge.operator

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.commons.models.RechargeValue
import br.com.dorvolio.ib.recharge.R
import java.io.Serializable

data class ChooseOperatorToRechargeValueDirections(
    val rechargeRequest: RechargeRequest,
    val rechargeValues: Array<RechargeValue>
) : NavDirections {
    override val actionId: Int = R.id.action_chooseOperatorFragment_to_operatorRechargeValueFragment
    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                result.putParcelable("rechargeRequest", rechargeRequest as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
                result.putSerializable("rechargeRequest", rechargeRequest as Serializable)
            } else {
                throw UnsupportedOperationException(
                    RechargeRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // This unchecked cast relies on RechargeValue implementing Parcelable.
            result.putParcelableArray("rechargeValues", rechargeValues as Array<Parcelable>)
            return result
        }

    /**
     * contentToString prints the array elements, whereas the default data-class output would show
     * only the array reference.
     */
    override fun toString(): String =
        "ActionChooseOperatorFragmentToOperatorRechargeValueFragment(rechargeRequest=$rechargeRequest, rechargeValues=${rechargeValues.contentToString()})"
}
