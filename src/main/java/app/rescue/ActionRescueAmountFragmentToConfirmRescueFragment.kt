/*
 * Describes one navigation action, identified by actionId, and packs its three non-null values
 * into a Bundle. The amount text goes in as a string, and the two models go in as Parcelable or
 * Serializable, whichever their declared classes implement. A new Bundle is built on every read of
 * arguments, and the destination must read the values under the same three keys.
 */
package app.rescue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import app.dispatch.ClassMessageBuilder
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.commons.models.RescueSimulationResponse
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

data class ActionRescueAmountFragmentToConfirmRescueFragment(
    val valueRescue : String,
    val myInvestment : GetTorneMexResponse,
    val response : RescueSimulationResponse
) : NavDirections {
    override val actionId: Int = R.id.action_rescueAmountFragment_to_confirmRescueFragment

    override val arguments: Bundle
        @Suppress("CAST_NEVER_SUCCEEDS")
        get() {
            val result = Bundle()
            result.putString("valueRescue", this.valueRescue)
            // The class check picks the branch for every instance alike. If a model class
            // implements neither interface, every read of arguments throws
            // UnsupportedOperationException after valueRescue has already been put.
            if (Parcelable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
                result.putParcelable("myInvestment", this.myInvestment as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
                result.putSerializable("myInvestment", this.myInvestment as Serializable)
            } else {
                throw UnsupportedOperationException(ClassMessageBuilder.build(GetTorneMexResponse::class.java,
                        StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."))
            }
            // The same rule applies to the simulation result. The non-null casts match the
            // non-null constructor parameters.
            if (Parcelable::class.java.isAssignableFrom(RescueSimulationResponse::class.java)) {
                result.putParcelable("response", this.response as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(RescueSimulationResponse::class.java)) {
                result.putSerializable("response", this.response as Serializable)
            } else {
                throw UnsupportedOperationException(ClassMessageBuilder.build(RescueSimulationResponse::class.java,
                        StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."))
            }
            return result
        }
}
