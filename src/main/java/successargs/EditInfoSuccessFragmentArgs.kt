/*
 * Rebuilds the edit success screen's arguments from a navigation Bundle, failing when the edit
 * action is absent.
 */
package successargs

import android.os.Bundle
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.profile.EditAction

/** Arguments of the edit success screen: which field changed and whether the update was required. */
data class EditInfoSuccessFragmentArgs(val editAction: EditAction, val requiredRegistrationUpdate: Boolean = false) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditInfoSuccessFragmentArgs {
            // Set first so the serialized EditAction can be loaded with the app's classes.
            bundle.classLoader = EditInfoSuccessFragmentArgs::class.java.classLoader
            // Read from the key "editType", not from the property name.
            val editAction = bundle.getSerializable("editType") as EditAction?
                ?: throw IllegalArgumentException("Required argument \"editType\" is missing and does not have an android:defaultValue")
            // An absent "required_registration_update" reads as false.
            return EditInfoSuccessFragmentArgs(editAction, bundle.getBoolean("required_registration_update"))
        }
    }
}
