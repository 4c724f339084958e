/*
 * Navigation action to the choose-operator destination that carries a recharge request and an
 * operator array. The argument Bundle is rebuilt each time arguments is read, and actionId names
 * the navigation action to follow.
 */
package recharge.inputphone.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.RechargeOperator
import br.com.dorvolio.ib.commons.models.RechargeRequest
import br.com.dorvolio.ib.recharge.R
import java.io.Serializable

data class ActionInputPhoneFragmentToChooseOperatorFragment(
  val rechargeRequest: RechargeRequest,
  val operators: Array<RechargeOperator>
) : NavDirections {
  override val arguments: Bundle
    get() {
    val result = Bundle()
    // The storage method depends on what RechargeRequest implements at runtime. Parcelable is
    // checked first and Serializable second; if it implements neither, reading arguments throws
    // UnsupportedOperationException.
    if (Parcelable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
        result.putParcelable("rechargeRequest", this.rechargeRequest as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(RechargeRequest::class.java)) {
        result.putSerializable("rechargeRequest", this.rechargeRequest as Serializable)
      } else {
      throw UnsupportedOperationException(RechargeRequest::class.java.name +
          " must implement Parcelable or Serializable or must be an Enum.")
      }
    // Stored directly as a Parcelable array, which compiles only because RechargeOperator is
    // Parcelable.
    result.putParcelableArray("operators", this.operators)
    return result
  }

  override val actionId: Int = R.id.action_inputPhoneFragment_to_chooseOperatorFragment
}
