/*
 * Carries an EpvSignupRequest as the only argument of the navigation action from the EPV details
 * screen to the OTP screen, packing it into a Bundle under the key "request" each time the
 * navigation component reads the arguments.
 */
package epv.signup.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.R
import java.io.Serializable

public data class ActionEpvDetailsFragmentToEpvOtpFragment(
  public val request: EpvSignupRequest,
) : NavDirections {
  public override val actionId: Int = R.id.action_epvDetailsFragment_to_epvOtpFragment

  public override val arguments: Bundle
    get() {
      val bundle = Bundle()
      // Parcelable is checked before Serializable, so a type that implements both is stored with
      // putParcelable; each read builds a new Bundle.
      if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
        bundle.putParcelable("request", this.request as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
        bundle.putSerializable("request", this.request as Serializable)
      } else {
        throw UnsupportedOperationException(EpvSignupRequest::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return bundle
    }
}
