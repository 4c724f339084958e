/*
 * Describes one navigation action with a fixed action id, carrying the signup request as its only
 * argument.
 */
package epv.signup.nav

import android.os.Bundle
import android.os.Parcelable
import app.dispatch.ClassMessageBuilder
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import br.com.dorvolio.ib.signup.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionEpvSuccessFragmentToEpvCreatePasswordFragment(
    val request: EpvSignupRequest,
): NavDirections {

    override val actionId: Int get() = R.id.action_epvSuccessFragment_to_epvCreatePasswordFragment

    /**
     * A new bundle is built on every read. The request goes in under the key "request", as a
     * Parcelable if its class implements it and otherwise as a Serializable.
     */
    override val arguments: Bundle get() {
        val bundle = Bundle()

        if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
            bundle.putParcelable("request", request as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
            bundle.putSerializable("request", request as Serializable)
        } else {
            // If the class implements neither interface, the request cannot be stored, so every
            // read of arguments throws.
            throw UnsupportedOperationException(
                ClassMessageBuilder.build(
                    EpvSignupRequest::class.java,
                    StringBuilder(),
                    " must implement Parcelable or Serializable or must be an Enum."
                )
            )
        }
        return bundle
    }
}
