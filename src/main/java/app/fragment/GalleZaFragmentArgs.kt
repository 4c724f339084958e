/*
 * Rebuilds the single required vehicleInformationModel argument from a Bundle, throwing instead of
 * returning when the key is absent, when the type can be stored neither as Parcelable nor as
 * Serializable, or when the stored value is null.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import java.io.Serializable

data class GalleZaFragmentArgs(
    val vehicleInformationModel: VehicleInformationModel
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleZaFragmentArgs {
            // The class loader is set before get so that a Parcelable value of an app class can be
            // unmarshalled.
            bundle.setClassLoader(GalleZaFragmentArgs::class.java.classLoader)
            val __vehicleInformationModel : VehicleInformationModel?
            if (bundle.containsKey("vehicleInformationModel")) {
                if (Parcelable::class.java.isAssignableFrom(VehicleInformationModel::class.java) ||
                    Serializable::class.java.isAssignableFrom(VehicleInformationModel::class.java)) {
                    // The cast lets null through, but a stored value of another type fails here
                    // with ClassCastException.
                    __vehicleInformationModel = bundle.get("vehicleInformationModel") as VehicleInformationModel?
                } else {
                    throw UnsupportedOperationException(VehicleInformationModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicleInformationModel\" is missing and does not have an android:defaultValue")
            }
            // A key that is present but mapped to null reaches this check.
            if (__vehicleInformationModel == null) {
                throw IllegalArgumentException("Argument \"vehicleInformationModel\" is marked as non-null but was passed a null value.")
            }
            return GalleZaFragmentArgs(__vehicleInformationModel)
        }
    }
}
