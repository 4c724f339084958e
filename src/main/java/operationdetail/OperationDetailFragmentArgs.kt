/*
 * Rebuilds the navigation arguments of the operation detail screen from a Bundle. fromBundle
 * requires the "operation" key to be present and non-null and throws otherwise, so a built
 * instance always holds an OperationModel.
 */
package operationdetail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.OperationModel
import java.io.Serializable

public data class OperationDetailFragmentArgs(
  public val operation: OperationModel,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): OperationDetailFragmentArgs {
      // Set before reading so the bundle can load the OperationModel class when unparceling.
      bundle.classLoader = OperationDetailFragmentArgs::class.java.classLoader
      val __operation : OperationModel?
      if (bundle.containsKey("operation")) {
        if (Parcelable::class.java.isAssignableFrom(OperationModel::class.java) ||
            Serializable::class.java.isAssignableFrom(OperationModel::class.java)) {
          __operation = bundle.get("operation") as OperationModel?
        } else {
          throw UnsupportedOperationException(OperationModel::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key stored with a null value passes the containsKey check and is rejected here.
        if (__operation == null) {
          throw IllegalArgumentException("Argument \"operation\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"operation\" is missing and does not have an android:defaultValue")
      }
      return OperationDetailFragmentArgs(__operation)
    }
  }
}
