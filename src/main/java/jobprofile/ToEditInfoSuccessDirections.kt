/*
 * Describes a navigation action to the edit-info success screen. It carries an edit type fixed to
 * PROFESSION and a caller-supplied flag saying whether a registration update is required. The
 * navigation component reads actionId and arguments. Each read of arguments builds a new Bundle
 * under the keys "editType" and "required_registration_update". equals and hashCode use both
 * fields, so two instances built with the same flag are equal.
 */
package jobprofile

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R
import java.io.Serializable
import androidx.navigation.NavDirections

class ToEditInfoSuccessDirections(requiredRegistrationUpdate: Boolean) :

        NavDirections {
    /**
     * This is not a constructor parameter; init sets it to EditAction.PROFESSION, so every
     * instance carries the same edit type.
     */
    val editType: EditAction

    val requiredRegistrationUpdate: Boolean

    override val actionId: Int
        get() = R.id.action_updateJobFragment_to_editInfoSuccessFragment

    init {
        this.editType = EditAction.PROFESSION
        this.requiredRegistrationUpdate = requiredRegistrationUpdate
    }

    override val arguments: Bundle get() {
        val result = Bundle()
        // Key "editType" holds the value as Parcelable if EditAction implements it, otherwise as
        // Serializable; an EditAction implementing neither makes arguments throw.
        if (Parcelable::class.java.isAssignableFrom(EditAction::class.java)) {
            result.putParcelable("editType", this.editType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
            result.putSerializable("editType", this.editType as Serializable)
        } else {
            throw UnsupportedOperationException(EditAction::class.java.getName() + " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("required_registration_update", this.requiredRegistrationUpdate)
        return result
    }

    override fun toString(): String {
        return "ActionUpdateJobFragmentToEditInfoSuccessFragment(editType=" + editType + ", requiredRegistrationUpdate=" + requiredRegistrationUpdate + ")"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || javaClass != other.javaClass) {
            return false
        }

        val that = other as ToEditInfoSuccessDirections

        if (editType != that.editType) {
            return false
        }
        return if (requiredRegistrationUpdate != that.requiredRegistrationUpdate) {
            false
        } else true

    }

    override fun hashCode(): Int {
        var result = editType.hashCode()
        // Example: if editType hashes to h, a true flag gives 31*h + 1 and a false flag gives
        // 31*h.
        result = 31 * result + if (requiredRegistrationUpdate) 1 else 0
        return result
    }
}
