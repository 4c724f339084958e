/*
 * Builds the navigation action from the EPV OTP screen to the EPV success screen, carrying one
 * EpvSignupRequest. Each read of arguments packs it into a new Bundle under the key "request",
 * preferring Parcelable over Serializable. A type that implements neither interface throws
 * UnsupportedOperationException.
 */
package signup.epv.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.R
import java.io.Serializable

data class ActionEpvOtpFragmentToEpvSuccessFragment(
    val request: EpvSignupRequest
) : NavDirections {
    override val actionId: Int = R.id.action_epvOtpFragment_to_epvSuccessFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
                result.putParcelable("request", this.request as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
                result.putSerializable("request", this.request as Serializable)
            } else {
                throw UnsupportedOperationException(EpvSignupRequest::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }
}
