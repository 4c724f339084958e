/*
 * Navigation arguments and actions of the address-update flow, all passing the same
 * "required_registration_update" flag. The flag is carried from the address screen to the
 * responsibility term or to the edit success screen. Each action writes its bundle under the keys
 * that the matching fromBundle reads back.
 */
package profile.address

import android.os.Bundle
import androidx.navigation.NavArgs
import androidx.navigation.NavDirections
import br.com.dorvolio.ib.profile.EditAction
import br.com.dorvolio.ib.profile.R

/** Arguments of the address screen. */
data class UpdateAddressFragmentArgs(val requiredRegistrationUpdate: Boolean = false) : NavArgs {
    /**
     * Bundle.getBoolean returns false for a missing key, so the flag is optional and this never
     * throws.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = UpdateAddressFragmentArgs(bundle.getBoolean("required_registration_update"))
    }
}

/** Arguments of the responsibility term: the address to confirm. */
data class ResponsibilityTermFragmentArgs(val address: String, val requiredRegistrationUpdate: Boolean = false) : NavArgs {
    /**
     * Only address is required; the flag falls back to false like the address screen's.
     */
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle) = ResponsibilityTermFragmentArgs(
            bundle.getString("address")
                ?: throw IllegalArgumentException("Required argument \"address\" is missing and does not have an android:defaultValue"),
            bundle.getBoolean("required_registration_update")
        )
    }
}

/** From the address screen to its responsibility term. */
data class ActionUpdateAddressToResponsibilityTerm(val address: String, val requiredRegistrationUpdate: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_updateAddressFragment_to_responsibilityTermFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            putString("address", address)
            // Same key that ResponsibilityTermFragmentArgs.fromBundle reads, so renaming it here
            // breaks that screen.
            putBoolean("required_registration_update", requiredRegistrationUpdate)
        }
}

/** From the address screen to the edit success screen. */
data class ActionUpdateAddressToEditInfoSuccess(val requiredRegistrationUpdate: Boolean) : NavDirections {
    override val actionId: Int = R.id.action_updateAddressFragment_to_editInfoSuccessFragment
    override val arguments: Bundle
        get() = Bundle().apply {
            // The success screen is told the edit was an address one through the EditAction value,
            // stored as a Serializable.
            putSerializable("editType", EditAction.ADDRESS)
            putBoolean("required_registration_update", requiredRegistrationUpdate)
        }
}
