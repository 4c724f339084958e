/*
 * Rebuilds the details screen's arguments from a Bundle. fromBundle requires the "schedulingModel"
 * key, checks that SchedulingModel is Parcelable or Serializable, reads the value and rejects
 * null, so it throws instead of returning partial arguments.
 */
package scheduling

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.SchedulingModel
import java.io.Serializable

data class SchedulingDetailsFragmentArgs(
  val schedulingModel: SchedulingModel
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): SchedulingDetailsFragmentArgs {
      // Sets the class loader before reading so the stored model can be rebuilt with this module's
      // classes.
      bundle.setClassLoader(SchedulingDetailsFragmentArgs::class.java.classLoader)
      val __schedulingModel : SchedulingModel?
      if (bundle.containsKey("schedulingModel")) {
        // Checked against the class itself, so a type that implements neither fails here before
        // any read.
        if (Parcelable::class.java.isAssignableFrom(SchedulingModel::class.java) ||
            Serializable::class.java.isAssignableFrom(SchedulingModel::class.java)) {
          __schedulingModel = bundle.get("schedulingModel") as SchedulingModel?
        } else {
          throw UnsupportedOperationException(SchedulingModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A present key holding null still fails; a missing key fails separately below.
        if (__schedulingModel == null) {
          throw IllegalArgumentException("Argument \"schedulingModel\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"schedulingModel\" is missing and does not have an android:defaultValue")
      }
      return SchedulingDetailsFragmentArgs(__schedulingModel)
    }
  }
}
