/*
 * Builds navigation arguments for the success screen from an edit type and a registration update
 * flag, storing the edit type as Parcelable or Serializable depending on which interface
 * EditAction implements, and throwing otherwise.
 */
package validateotp

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R
import java.io.Serializable
import androidx.navigation.NavDirections

data class ActionValidateOtpFragmentToEditInfoSuccessFragment(
    val editType: EditAction,
    val requiredRegistrationUpdate: Boolean
) : NavDirections {
    override val actionId : Int = R.id.action_validateOtpFragment_to_editInfoSuccessFragment

    override val arguments: Bundle get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(EditAction::class.java)) {
            result.putParcelable("editType", this.editType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
            result.putSerializable("editType", this.editType as Serializable)
        } else {
            throw UnsupportedOperationException(EditAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        // The flag is stored under the snake_case key "required_registration_update", not the
        // property name, so a reader must use this exact key.
        result.putBoolean("required_registration_update", this.requiredRegistrationUpdate)
        return result
    }
}
