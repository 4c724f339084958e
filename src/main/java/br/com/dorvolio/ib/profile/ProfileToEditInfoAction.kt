/*
 * Navigation directions from the profile screen to the edit-info screen. They pack the edit type,
 * birthday and registration-update flag into a Bundle under fixed keys.
 */
package br.com.dorvolio.ib.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable

data class ProfileToEditInfoAction(
    val editType: EditAction,
    val birthday: String,
    val requiredRegistrationUpdate: Boolean,
) : NavDirections {
    /**
     * Declared in the body, so it is not part of the data class equals, hashCode or copy.
     */
    override val actionId: Int = R.id.action_profileFragment_to_editInfoFragment

    override val arguments: Bundle
        get() {
            val bundle = Bundle()
            // Checked on each read of arguments: a Parcelable EditAction is parceled, else a
            // Serializable one (enums qualify) is serialized, otherwise the access throws.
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
            bundle.putString("birthday", birthday)
            bundle.putBoolean("required_registration_update", requiredRegistrationUpdate)
            return bundle
        }

    override fun toString(): String =
        "ActionProfileFragmentToEditInfoFragment(editType=$editType, birthday=$birthday, " +
            "requiredRegistrationUpdate=$requiredRegistrationUpdate)"
}
