/*
 * Navigation action that carries one vehicle's details from the summary screen to the
 * payment-success screen, packing them into a Bundle whenever navigation reads the arguments.
 */
package vehicle.payment.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.melterel.R
import java.io.Serializable

data class ActionMiveDorSummaryToDebtsSuccess(
    val vehicleData: VehicleDetailModel,
): NavDirections {
    override val actionId: Int =
        R.id.action_miveDorSummaryFragment_to_galleZaPaymentSuccessFragment

    override val arguments: Bundle
        get() {
            // A fresh Bundle is built on every read of arguments.
            val __outBundle = Bundle()
            // Parcelable is tried before Serializable, so a model that implements both is stored
            // as Parcelable; one that implements neither throws when the arguments are read.
            if(Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java)){
                __outBundle.putParcelable("vehicleData", this.vehicleData as Parcelable)
            } else if(Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)){
                __outBundle.putSerializable("vehicleData", this.vehicleData as Serializable)
            } else throw UnsupportedOperationException(
                VehicleDetailModel::class.java.toString() +
                        " must implement Parcelable or Serializable or must be an Enum."
            )
            return __outBundle
        }
}
