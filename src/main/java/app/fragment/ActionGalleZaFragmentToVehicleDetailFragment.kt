/*
 * Packs a vehicle detail model, a BigDecimal total and a nickname into a Bundle for the navigation
 * action R.id.action_galleZaFragment_to_vehicleDetailFragment, under keys equal to the property
 * names.
 */
package app.fragment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.melterel.R
import java.io.Serializable
import java.math.BigDecimal

data class ActionGalleZaFragmentToVehicleDetailFragment(
    val vehicleData: VehicleDetailModel,
    val totalValue: BigDecimal,
    val nickname: String
) : NavDirections {
    override val actionId: Int = R.id.action_galleZaFragment_to_vehicleDetailFragment
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Each value's type is checked by reflection whenever arguments is read: Parcelable is
            // tried first, Serializable is the fallback, and a type with neither makes the getter
            // throw.
            if (Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
                bundle.putParcelable("vehicleData", this.vehicleData as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
                bundle.putSerializable("vehicleData", this.vehicleData as Serializable)
            } else {
                throw UnsupportedOperationException(VehicleDetailModel::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // BigDecimal is Serializable through java.lang.Number but not Parcelable, so this
            // takes the putSerializable branch.
            if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                bundle.putParcelable("totalValue", this.totalValue as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                bundle.putSerializable("totalValue", this.totalValue as Serializable)
            } else {
                throw UnsupportedOperationException(BigDecimal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            bundle.putString("nickname", this.nickname)
            // A new Bundle is built on every read of arguments, so edits to a returned bundle are
            // not seen by later reads.
            return bundle
        }
}
