/*
 * Rebuilds the success screen's arguments from a Bundle. It requires a non-null VehicleDetailModel
 * stored under "vehicleData" and throws when the key is absent, the value is null or the type
 * cannot be carried in a Bundle.
 */
package mivedor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import java.io.Serializable

data class MiveDorSuccessFragmentArgs(
    val vehicleData: VehicleDetailModel
) : NavArgs {

    companion object {
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun fromBundle(bundle: Bundle): MiveDorSuccessFragmentArgs {
            // Setting the class loader before reading lets the Bundle unmarshal the model class
            // when it reads the value.
            bundle.classLoader = MiveDorSuccessFragmentArgs::class.java.classLoader
            val __vehicleData : VehicleDetailModel?
            if (bundle.containsKey("vehicleData")) {
                // This check runs at runtime. If VehicleDetailModel is neither Parcelable nor
                // Serializable, UnsupportedOperationException is thrown before any null check.
                if (Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java) ||
                        Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
                    // The cast to a concrete class is checked, so a stored value of another type
                    // throws ClassCastException.
                    __vehicleData = bundle.get("vehicleData") as VehicleDetailModel?
                } else {
                    throw UnsupportedOperationException(VehicleDetailModel::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__vehicleData == null) {
                    throw IllegalArgumentException("Argument \"vehicleData\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"vehicleData\" is missing and does not have an android:defaultValue")
            }
            return MiveDorSuccessFragmentArgs(__vehicleData)
        }
    }
}
