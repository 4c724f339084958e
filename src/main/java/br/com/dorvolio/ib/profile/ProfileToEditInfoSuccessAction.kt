/*
 * Directions to the edit-info success screen, carrying the edit type and a flag that defaults to
 * true when omitted.
 */
package br.com.dorvolio.ib.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

data class ProfileToEditInfoSuccessAction(
    val editType: EditAction,
    val requiredRegistrationUpdate: Boolean = true,
) : NavDirections {
    override val actionId: Int = R.id.action_profileFragment_to_editInfoSuccessFragment

    /**
     * Rebuilt on every read; the editType branch matches the one in ProfileToEditInfoAction and
     * throws when EditAction is neither Parcelable nor Serializable.
     */
    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            if (Parcelable::class.java.isAssignableFrom(EditAction::class.java)) {
                bundle.putParcelable("editType", editType as Parcelable)
            } else {
                if (!Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
                    throw UnsupportedOperationException(
                        EditAction::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                bundle.putSerializable("editType", editType as Serializable)
            }
            // Uses the same key as ProfileToEditInfoAction; unlike that action, no birthday is put
            // here.
            bundle.putBoolean("required_registration_update", requiredRegistrationUpdate)
            return bundle
        }

    override fun toString(): String =
        "ActionProfileFragmentToEditInfoSuccessFragment(editType=$editType, " +
            "requiredRegistrationUpdate=$requiredRegistrationUpdate)"
}
