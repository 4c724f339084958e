/*
 * Describes the navigation step from edit-info to its success screen and packs its two arguments
 * into a fresh Bundle on every read of arguments. saveState stores editType as Parcelable when
 * possible, otherwise as Serializable, and then adds the registration flag. Birthday is not
 * carried on this route.
 */
package app.profile.editinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R
import java.io.Serializable

public class EditInfoToSuccessAction(
  public val editType: EditAction,
  public val requiredRegistrationUpdate: Boolean,
) : NavDirections {
  public override val actionId: Int =
      R.id.action_editInfoFragment_to_editInfoSuccessFragment

  /**
   * This is a getter rather than a stored value, so each access builds a new Bundle from the
   * current fields.
   */
  public override val arguments: Bundle
    get() = saveState()

  public fun saveState(): Bundle {
    val result = Bundle()
    // Parcelable is checked first, so a type that implements both is stored with putParcelable.
    if (Parcelable::class.java.isAssignableFrom(EditAction::class.java)) {
      result.putParcelable("editType", this.editType as Parcelable)
    } else if (Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
      result.putSerializable("editType", this.editType as Serializable)
    } else {
      throw UnsupportedOperationException("${EditAction::class.java.name} must implement Parcelable or Serializable or must be an Enum.")
    }
    result.putBoolean("required_registration_update", this.requiredRegistrationUpdate)
    return result
  }

  public override fun toString(): String =
      
"ActionEditInfoFragmentToEditInfoSuccessFragment(editType=$editType, requiredRegistrationUpdate=$requiredRegistrationUpdate)"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EditInfoToSuccessAction) return false
    if (editType != other.editType) return false
    if (requiredRegistrationUpdate != other.requiredRegistrationUpdate) return false
    return true
  }

  /**
   * Uses the same 31-based folding as the args class, over two fields only.
   */
  public override fun hashCode(): Int {
    var result = editType.hashCode()
    result = 31 * result + (if (requiredRegistrationUpdate) 1 else 0)
    return result
  }
}
