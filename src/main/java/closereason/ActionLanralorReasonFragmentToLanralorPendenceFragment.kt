/*
 * Packs a BigDecimal account value and an array of TorvovanValidation into the navigation
 * arguments for the action with this actionId, building a fresh Bundle each time arguments is
 * read. The keys used here are the ones the destination must read back.
 */
package closereason

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.TorvovanValidation
import br.com.dorvolio.ib.settings.R
import java.io.Serializable
import java.math.BigDecimal
import androidx.navigation.NavDirections

data class ActionLanralorReasonFragmentToLanralorPendenceFragment(
    val valueAccount: BigDecimal,
    val torvovanTypeList: Array<TorvovanValidation>
) : NavDirections {
    override val actionId : Int = R.id.action_lanralorReasonFragment_to_lanralorPendenceFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // BigDecimal implements Serializable but not Parcelable, so this check falls through to
        // the putSerializable branch below.
        if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java)) {
            result.putParcelable("valueAccount", this.valueAccount as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
            result.putSerializable("valueAccount", this.valueAccount as Serializable)
        } else {
            throw UnsupportedOperationException(BigDecimal::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // This cast succeeds only if TorvovanValidation implements Parcelable. Otherwise arguments
        // throws ClassCastException.
        result.putParcelableArray("torvovanTypeList", this.torvovanTypeList as Array<out Parcelable>)
        return result
    }
}
