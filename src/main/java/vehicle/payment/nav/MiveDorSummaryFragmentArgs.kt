/*
 * Rebuilds the summary screen's two required arguments, a vehicle's details and a total value,
 * from a navigation Bundle. For each key, fromBundle checks presence, then type support, then
 * non-null, and throws on the first failure, so both values in a returned result are never null.
 */
package vehicle.payment.nav

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import java.io.Serializable
import java.math.BigDecimal

data class MiveDorSummaryFragmentArgs(
    val vehicleData: VehicleDetailModel, val totalValue: BigDecimal
) :
    NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MiveDorSummaryFragmentArgs {
            // Setting the class loader before any read lets the Bundle unpack the app's own model
            // class.
            bundle.classLoader = MiveDorSummaryFragmentArgs::class.java.classLoader
            if (!bundle.containsKey("vehicleData")) {
                throw IllegalArgumentException("Required argument \"vehicleData\" is missing and does not have an android:defaultValue")
            }
            if (!Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java) &&
                !Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)
            ) {
                throw UnsupportedOperationException(
                    VehicleDetailModel::class.java.toString() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A key present with a null value passes the containsKey check but fails here.
            val __vehicleData = bundle.get("vehicleData") as VehicleDetailModel?
                ?: throw IllegalArgumentException("Argument \"vehicleData\" is marked as non-null but was passed a null value.")

            if (!bundle.containsKey("totalValue")) {
                throw IllegalArgumentException("Required argument \"totalValue\" is missing and does not have an android:defaultValue")
            }
            // BigDecimal implements Serializable, so this check never throws.
            if (!Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) &&
                !Serializable::class.java.isAssignableFrom(BigDecimal::class.java)
            ) {
                throw UnsupportedOperationException(
                    BigDecimal::class.java.toString() + " must implement Parcelable or Serializable or must be an Enum."
                )
            }
            // A value of another type under totalValue fails the cast with ClassCastException
            // rather than IllegalArgumentException.
            val __totalValue = bundle.get("totalValue") as BigDecimal?
                ?: throw IllegalArgumentException(
                    "Argument \"totalValue\" is marked as non-null but was passed a null value."
                )
            return MiveDorSummaryFragmentArgs(__vehicleData, __totalValue)
        }
    }
}
