/*
 * Carries the address and cpfCnpj into the move from the address form to the terms screen, giving
 * the navigation action id and packing both values into a Bundle.
 */
package signup.addressregister

import android.os.Bundle
import android.os.Parcelable
import app.state.PositionedState
import br.com.dorvolio.ib.commons.models.PostalCodeRequest
import br.com.dorvolio.ib.signup.R
import java.io.Serializable

data class ActionAddressRegisterToTerms(val address: PostalCodeRequest, val cpfCnpj: String) :
    PositionedState {
    override fun getPosition(): Int =
        R.id.action_addressRegisterFragment_to_termsResponsibilityFragment

    override fun saveState(): Bundle {
        return Bundle().apply {
            // The check is on the class, not the value, so one branch is taken in every call; a
            // class that is neither Parcelable nor Serializable makes saving throw.
            if (Parcelable::class.java.isAssignableFrom(PostalCodeRequest::class.java)) {
                putParcelable("address", address as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(PostalCodeRequest::class.java)) {
                putSerializable("address", address as Serializable)
            } else {
                throw UnsupportedOperationException("${PostalCodeRequest::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
            }
            putString("cpfCnpj", cpfCnpj)
        }
    }

    override fun toString(): String =
        "ActionAddressRegisterFragmentToTermsResponsibilityFragment(address=$address, cpfCnpj=$cpfCnpj)"
}
