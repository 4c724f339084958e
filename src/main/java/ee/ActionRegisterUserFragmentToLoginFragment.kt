/*
 * Navigation directions from the register-user screen to the login screen that carry an optional
 * terms response. The navigation controller reads actionId and the arguments bundle, while equals
 * and hashCode depend only on that response.
 */
package ee

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.TermsModelResponse
import br.com.dorvolio.ib.legacy.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ActionRegisterUserFragmentToLoginFragment(
    val termGeneralAccount: TermsModelResponse?=null
) : NavDirections {
    override val actionId: Int = R.id.action_registerUserFragment_to_loginFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        // The storage call is chosen at runtime by how TermsModelResponse is declared, with
        // Parcelable tried before Serializable. If it is neither, the bundle stays empty.
        // Otherwise a null response is still stored under the key.
        if (Parcelable::class.java.isAssignableFrom(TermsModelResponse::class.java)) {
            result.putParcelable("termGeneralAccount", this.termGeneralAccount as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(TermsModelResponse::class.java)) {
            result.putSerializable("termGeneralAccount", this.termGeneralAccount as Serializable?)
        }
        return result
    }

    override fun toString(): String {
        return "ActionRegisterUserFragmentToLoginFragment(termGeneralAccount=$termGeneralAccount)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionRegisterUserFragmentToLoginFragment) return false
        if (termGeneralAccount != other.termGeneralAccount) return false

        return true
    }

    override fun hashCode(): Int {
        // Kotlin's hashCode on a nullable value returns 0 for null, so a missing response hashes
        // to 0.
        return termGeneralAccount.hashCode()
    }
}
