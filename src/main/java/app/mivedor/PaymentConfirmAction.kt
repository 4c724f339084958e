/*
 * Describes navigation from the methods screen to the summary screen. actionId names the
 * navigation action, and arguments packs vehicleData and totalValue into a Bundle. Each value goes
 * in as Parcelable when its class implements that interface, otherwise as Serializable, and
 * otherwise UnsupportedOperationException is thrown. The keys are the same ones
 * MiveDorMethodsFragmentArgs.fromBundle reads, but this action carries no nickname.
 */
package app.mivedor

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.dispatch.ClassMessageBuilder
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import br.com.dorvolio.ib.melterel.R
import java.io.Serializable
import java.math.BigDecimal

data class PaymentConfirmAction(
    val vehicleData: VehicleDetailModel,
    val totalValue: BigDecimal,
) : NavDirections {

    /**
     * Resource id of the navigation-graph action that runs when this direction is navigated.
     */
    override val actionId: Int = R.id.action_miveDorMethodsFragment_to_miveDorSummaryFragment

    /**
     * The getter builds a new Bundle on every read and caches nothing.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
                bundle.putParcelable("vehicleData", vehicleData as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(VehicleDetailModel::class.java)) {
                    throw UnsupportedOperationException(
                        ClassMessageBuilder.build(
                            VehicleDetailModel::class.java,
                            StringBuilder(),
                            " must implement Parcelable or Serializable or must be an Enum."
                        )
                    )
                }
                bundle.putSerializable("vehicleData", vehicleData as Serializable)
            }
            // BigDecimal is Serializable but not Parcelable, so the putSerializable path below is
            // the one taken.
            if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                bundle.putParcelable("totalValue", totalValue as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
                    throw UnsupportedOperationException(
                        ClassMessageBuilder.build(
                            BigDecimal::class.java,
                            StringBuilder(),
                            " must implement Parcelable or Serializable or must be an Enum."
                        )
                    )
                }
                bundle.putSerializable("totalValue", totalValue)
            }
            return bundle
        }

    /**
     * Replaces the data-class default so the printed name is the action's name and not the class
     * name.
     */
    override fun toString(): String =
        "ActionMiveDorMethodsFragmentToMiveDorSummaryFragment(vehicleData=$vehicleData, totalValue=$totalValue)"
}
