/*
 * Navigation action that carries one SchedulingModel, which arguments stores in a Bundle under
 * schedulingModel. Equality and hashing delegate entirely to the model's own equals and hashCode.
 */
package scheduling.navigation

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.SchedulingModel
import br.com.dorvolio.ib.scheduling.R
import java.io.Serializable
import androidx.navigation.NavDirections

public class ActionSchedulingToSchedulingDetails(
  public val schedulingModel: SchedulingModel,
) : NavDirections {
  public override val actionId: Int = R.id.action_schedulingFragment_to_schedulingDetailsFragment

  @Suppress("UNCHECKED_CAST")
  public override val arguments: Bundle get() {
    val result = Bundle()
    // The check is on the declared class, not the instance, and Parcelable wins when the class
    // implements both interfaces.
    if (Parcelable::class.java.isAssignableFrom(SchedulingModel::class.java)) {
      result.putParcelable("schedulingModel", this.schedulingModel as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(SchedulingModel::class.java)) {
      result.putSerializable("schedulingModel", this.schedulingModel as Serializable)
    } else {
      // This fails on each read of arguments, not when the action is constructed.
      throw UnsupportedOperationException("${SchedulingModel::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    return result
  }

  public override fun toString(): String =
      "ActionSchedulingFragmentToSchedulingDetailsFragment(schedulingModel=${this.schedulingModel})"

  public override fun hashCode(): Int {
    var result = schedulingModel.hashCode()
    return result
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ActionSchedulingToSchedulingDetails) return false

    if (this.schedulingModel != other.schedulingModel) return false

    return true
  }
}
