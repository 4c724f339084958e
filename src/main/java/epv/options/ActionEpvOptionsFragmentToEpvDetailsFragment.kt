/*
 * Holds the two arguments for moving from the options screen to the details screen as a
 * PositionedState. getPosition returns a fixed resource id from R. saveState writes request and
 * then simulationResponse into a new Bundle, under keys matching the property names.
 */
package epv.options

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.R
import app.state.PositionedState
import java.io.Serializable

data class ActionEpvOptionsFragmentToEpvDetailsFragment(
    val request: EpvSignupRequest,
    val simulationResponse: EpvCreateSimulationResponse
) : PositionedState {
    override fun getPosition(): Int = R.id.action_epvOptionsFragment_to_epvDetailsFragment

    override fun saveState(): Bundle {
        val result = Bundle()
        // The check uses the declared class, not the runtime object, so every instance takes the
        // same branch. A type implementing both interfaces is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
            result.putParcelable("request", this.request as Parcelable)
        } else {
            // If the type has neither interface, an exception is thrown and no Bundle is returned.
            if (!Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
                throw UnsupportedOperationException(EpvSignupRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("request", this.request as Serializable)
        }

        if (Parcelable::class.java.isAssignableFrom(EpvCreateSimulationResponse::class.java)) {
            result.putParcelable("simulationResponse", this.simulationResponse as Parcelable)
        } else {
            if (!Serializable::class.java.isAssignableFrom(EpvCreateSimulationResponse::class.java)) {
                throw UnsupportedOperationException(EpvCreateSimulationResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }

            result.putSerializable("simulationResponse", this.simulationResponse as Serializable)
        }

        return result
    }
}
