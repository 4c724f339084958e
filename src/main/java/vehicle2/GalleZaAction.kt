/*
 * Describes one navigation action carrying a VehicleInformationModel: actionId selects the
 * destination, and arguments packs the model into a fresh Bundle each time it is read.
 */
package vehicle2

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.melterel.R
import br.com.dorvolio.ib.melterel.data.model.VehicleInformationModel
import java.io.Serializable

data class GalleZaAction(
    val vehicleInformationModel: VehicleInformationModel
) : NavDirections {
    override val actionId: Int = R.id.action_melterelFragment_to_galleZaFragment

    /**
     * Recomputed on every access; nothing is cached.
     */
    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is checked first, so a model implementing both is stored as Parcelable;
            // one implementing neither makes reading arguments throw.
            if (Parcelable::class.java.isAssignableFrom(VehicleInformationModel::class.java)) {
                result.putParcelable("vehicleInformationModel", this.vehicleInformationModel as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(VehicleInformationModel::class.java)) {
                    throw UnsupportedOperationException(VehicleInformationModel::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putSerializable("vehicleInformationModel", this.vehicleInformationModel as Serializable)
            }
            return result
        }

    /**
     * The text names the action, not this class.
     */
    override fun toString(): String =
        "ActionMelterelFragmentToGalleZaFragment(vehicleInformationModel=$vehicleInformationModel)"
}
