/*
 * Holds the job screen's navigation argument, which says whether this is a registration update.
 */
package jobprofile

import android.os.Bundle
import androidx.navigation.NavArgs

/** Arguments of the job screen. */
data class UpdateJobFragmentArgs(val isRegistrationUpdate: Boolean = false) : NavArgs {
    companion object {
        /**
         * A bundle without the "required_registration_update" key gives false, since
         * Bundle.getBoolean defaults to false.
         */
        @JvmStatic
        fun fromBundle(bundle: Bundle) = UpdateJobFragmentArgs(bundle.getBoolean("required_registration_update"))
    }
}
