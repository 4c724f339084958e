/*
 * Describes the move from the investment summary screen to the receipt screen. It carries the
 * investment response, the schedule and rescue flags, a schedule number, and an optional message
 * and title. Each read of arguments builds a fresh Bundle, with each value stored under its
 * property name. Equality and hashing cover all six values.
 */
package invest.summary.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.PostInvestmentResponse
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

class ActionInvestSummaryFragmentToInvestReceiptFragment(
  public val receipt: PostInvestmentResponse?,
  public val isSchedule: Boolean,
  public val isRescue: Boolean = false,
  public val scheduleNumber: String?,
  public val message: String? = null,
  public val title: String? = null
) : NavDirections {
  override val actionId: Int = R.id.action_investSummaryFragment_to_investReceiptFragment

  override val arguments: Bundle
    get() {
      val result = Bundle()
      // The branch is picked from the declared class of PostInvestmentResponse, not from the
      // value, so a null receipt is still stored under "receipt".
      if (Parcelable::class.java.isAssignableFrom(PostInvestmentResponse::class.java)) {
        result.putParcelable("receipt", this.receipt as Parcelable?)
      } else if (Serializable::class.java.isAssignableFrom(PostInvestmentResponse::class.java)) {
        result.putSerializable("receipt", this.receipt as Serializable?)
      } else {
        // Reached only when the class implements neither interface, and then every read of
        // arguments throws.
        throw UnsupportedOperationException(PostInvestmentResponse::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putBoolean("isSchedule", this.isSchedule)
      result.putBoolean("isRescue", this.isRescue)
      result.putString("scheduleNumber", this.scheduleNumber)
      result.putString("message", this.message)
      result.putString("title", this.title)
      return result
    }

  override fun toString(): String {
    return "ActionInvestSummaryFragmentToInvestReceiptFragment(receipt=$receipt" +
        ", isSchedule=$isSchedule, isRescue=$isRescue, scheduleNumber=$scheduleNumber" +
        ", message=$message, title=$title)"
  }

  override fun hashCode(): Int {
    // This uses the usual multiplier of 31. Null fields and false flags add 0, so an action whose
    // fields are all null and whose flags are both false hashes to 0.
    var result = receipt?.hashCode() ?: 0
    result = 31 * result + (if (isSchedule) 1 else 0)
    result = 31 * result + (if (isRescue) 1 else 0)
    result = 31 * result + (scheduleNumber?.hashCode() ?: 0)
    result = 31 * result + (message?.hashCode() ?: 0)
    result = 31 * result + (title?.hashCode() ?: 0)
    return result
  }

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionInvestSummaryFragmentToInvestReceiptFragment) return false
    if (receipt != other.receipt) return false
    if (isSchedule != other.isSchedule) return false
    if (isRescue != other.isRescue) return false
    if (scheduleNumber != other.scheduleNumber) return false
    if (message != other.message) return false
    if (title != other.title) return false

    return true
  }
}
