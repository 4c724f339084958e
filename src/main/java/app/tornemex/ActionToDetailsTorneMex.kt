/*
 * Navigation step from the investments list to the TorneMex details screen, carrying one
 * GetTorneMexResponse. getPosition supplies the action id. saveState stores the investment under
 * the key myInvestment, using putParcelable when its class implements Parcelable and
 * putSerializable otherwise. Equality and hash depend only on that single value.
 */
package app.tornemex

import android.os.Bundle
import android.os.Parcelable
import app.dispatch.ClassMessageBuilder
import app.state.PositionedState
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.investments.R
import java.io.Serializable

class ActionToDetailsTorneMex(val myInvestment: GetTorneMexResponse) :
    PositionedState {

    override fun getPosition(): Int =
        R.id.action_investmentsListFragment_to_detailsTorneMex

    override fun saveState(): Bundle {
        val result = Bundle()
        when {
            // The check uses the declared class, so the branch chosen is the same on every call.
            // Parcelable wins if both interfaces are implemented.
            Parcelable::class.java.isAssignableFrom(GetTorneMexResponse::class.java) -> {
                result.putParcelable("myInvestment", this.myInvestment as Parcelable)
            }
            Serializable::class.java.isAssignableFrom(GetTorneMexResponse::class.java) -> {
                result.putSerializable("myInvestment", this.myInvestment as Serializable)
            }
            else -> {
                // Reached only if GetTorneMexResponse implements neither interface. In that
                // case every navigation with this action fails.
                throw UnsupportedOperationException(
                    ClassMessageBuilder.build(
                        GetTorneMexResponse::class.java,
                        StringBuilder(),
                        " must implement Parcelable or Serializable or must be an Enum."
                    )
                )
            }
        }
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionToDetailsTorneMex) return false

        if (myInvestment != other.myInvestment) return false

        return true
    }

    override fun hashCode(): Int {
        // Delegating to myInvestment keeps hashCode consistent with equals, which compares only
        // that field.
        return myInvestment.hashCode()
    }

    override fun toString(): String {
        return "ActionInvestmentsListFragmentToDetailsTorneMex(myInvestment=$myInvestment)"
    }
}
