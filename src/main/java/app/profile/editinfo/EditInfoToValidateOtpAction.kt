/*
 * Describes the navigation step from edit-info to OTP validation, carrying editType, the data
 * string, birthday and the registration flag. Every read of arguments calls saveState. It writes
 * editType as Parcelable or Serializable and the other values as plain entries, using the same
 * keys for editType, birthday and required_registration_update that
 * EditInfoFragmentArgs.fromBundle reads. equals and hashCode cover all four fields.
 */
package app.profile.editinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R
import java.io.Serializable

public class EditInfoToValidateOtpAction(
  public val editType: EditAction,
  public val `data`: String,
  public val birthday: String,
  public val requiredRegistrationUpdate: Boolean,
) : NavDirections {
  public override val actionId: Int = R.id.action_editInfoFragment_to_validateOtpFragment

  public override val arguments: Bundle
    get() = saveState()

  public fun saveState(): Bundle {
    val result = Bundle()
    // The type check runs on every save. If EditAction were neither Parcelable nor Serializable,
    // reading arguments would throw instead of returning a Bundle.
    if (Parcelable::class.java.isAssignableFrom(EditAction::class.java)) {
      result.putParcelable("editType", this.editType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
      result.putSerializable("editType", this.editType as Serializable)
    } else {
      throw UnsupportedOperationException("${EditAction::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putString("data", this.data)
    result.putString("birthday", this.birthday)
    result.putBoolean("required_registration_update", this.requiredRegistrationUpdate)
    return result
  }

  /**
   * Order matters: swapping the data and birthday values changes the hash, because each earlier
   * result is multiplied by 31 before the next field is added.
   */
  public override fun hashCode(): Int {
    var result = editType.hashCode()
    result = 31 * result + data.hashCode()
    result = 31 * result + birthday.hashCode()
    result = 31 * result + (if (requiredRegistrationUpdate) 1 else 0)
    return result
  }

  public override fun toString(): String =
      
"ActionEditInfoFragmentToValidateOtpFragment(editType=$editType, data=$data, birthday=$birthday, requiredRegistrationUpdate=$requiredRegistrationUpdate)"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EditInfoToValidateOtpAction) return false
    if (editType != other.editType) return false
    if (data != other.data) return false
    if (birthday != other.birthday) return false
    if (requiredRegistrationUpdate != other.requiredRegistrationUpdate) return false
    return true
  }
}
