/*
 * Holds the three navigation arguments for the edit-info screen and rebuilds them from a Bundle.
 * fromBundle reads each key in turn. It throws as soon as editType or birthday is absent or null,
 * and falls back to false when the registration flag key is missing. equals and hashCode compare
 * the same three fields, so two instances built from equal bundles are interchangeable as map
 * keys.
 */
package app.profile.editinfo

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.profile.EditAction
import java.io.Serializable

public class EditInfoFragmentArgs(
  public val editType: EditAction,
  public val birthday: String,
  public val requiredRegistrationUpdate: Boolean,
) : NavArgs {
  /**
   * Folds the fields using the multiplier 31. For example, field hashes 5 and 7 with a true flag
   * give (5*31+7)*31+1 = 5023.
   */
  public override fun hashCode(): Int {
    var result = editType.hashCode()
    result = 31 * result + birthday.hashCode()
    result = 31 * result + (if (requiredRegistrationUpdate) 1 else 0)
    return result
  }

  public override fun toString(): String =
      
"EditInfoFragmentArgs(editType=$editType, birthday=$birthday, requiredRegistrationUpdate=$requiredRegistrationUpdate)"

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is EditInfoFragmentArgs) return false
    if (editType != other.editType) return false
    if (birthday != other.birthday) return false
    if (requiredRegistrationUpdate != other.requiredRegistrationUpdate) return false
    return true
  }

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EditInfoFragmentArgs {
      // Set before any get so that a Parcelable or Serializable editType from the app's classes
      // can be unmarshalled.
      bundle.setClassLoader(EditInfoFragmentArgs::class.java.classLoader)
      val __editType : EditAction?
      if (bundle.containsKey("editType")) {
        // Enum classes are Serializable, so an enum EditAction passes this check.
        if (Parcelable::class.java.isAssignableFrom(EditAction::class.java) ||
            Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
          __editType = bundle.get("editType") as EditAction?
        } else {
          throw UnsupportedOperationException(EditAction::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__editType == null) {
          throw IllegalArgumentException("""Argument "editType" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"editType\" is missing and does not have an android:defaultValue")
      }
      val __birthday : String?
      if (bundle.containsKey("birthday")) {
        __birthday = bundle.getString("birthday")
        if (__birthday == null) {
          throw IllegalArgumentException("""Argument "birthday" is marked as non-null but was passed a null value.""")
        }
      } else {
        throw IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue")
      }
      val __requiredRegistrationUpdate : Boolean
      // This key differs from the property name, and it matches the key the outgoing actions
      // write.
      if (bundle.containsKey("required_registration_update")) {
        __requiredRegistrationUpdate = bundle.getBoolean("required_registration_update")
      } else {
        __requiredRegistrationUpdate = false
      }
      return EditInfoFragmentArgs(__editType, __birthday, __requiredRegistrationUpdate)
    }
  }
}
