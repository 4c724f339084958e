/*
 * Describes one navigation action to the options screen that carries a signup request and an info
 * response, packing both into a Bundle whenever the navigation framework reads its arguments.
 */
package epv.info.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.EpvInfoResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.R
import java.io.Serializable

data class ActionEpvInfoFragmentToEpvOptionsFragment(
    val request: EpvSignupRequest,
    val epvInfoResponse: EpvInfoResponse
) : NavDirections {
    override val actionId: Int = R.id.action_epvInfoFragment_to_epvOptionsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Each value's class is checked at runtime, with Parcelable tried before Serializable;
            // a class that is neither makes reading the arguments throw, so navigation fails
            // instead of silently dropping the value.
            if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
                // The Bundle keys "request" and "epvInfoResponse" are the names the receiving side
                // must use to read these values back.
                result.putParcelable("request", this.request as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
                result.putSerializable("request", this.request as Serializable)
            } else {
                throw UnsupportedOperationException("${EpvSignupRequest::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(EpvInfoResponse::class.java)) {
                result.putParcelable("epvInfoResponse", this.epvInfoResponse as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EpvInfoResponse::class.java)) {
                result.putSerializable("epvInfoResponse", this.epvInfoResponse as Serializable)
            } else {
                throw UnsupportedOperationException("${EpvInfoResponse::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
