/*
 * Rebuilds the OTP screen's arguments from a navigation Bundle. The three required values are
 * checked in turn, editType, then data, then birthday, and the first one that is missing or null
 * ends the call with IllegalArgumentException; the registration update flag is read last and never
 * fails.
 */
package validateotp

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.profile.EditAction
import java.io.Serializable
import androidx.navigation.NavArgs

data class ValidateOtpFragmentArgs (
    val editType: EditAction,
    val data: String,
    val birthday: String,
    val requiredRegistrationUpdate: Boolean,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ValidateOtpFragmentArgs {
            // Set before any read so the stored EditAction is unparcelled with this class's
            // loader.
            bundle.classLoader = ValidateOtpFragmentArgs::class.java.classLoader
            val __editType : EditAction?
            if (bundle.containsKey("editType")) {
                if (Parcelable::class.java.isAssignableFrom(EditAction::class.java) ||
                    Serializable::class.java.isAssignableFrom(EditAction::class.java)) {
                    // The cast accepts null, so a key present with a null value still reaches the
                    // null check below.
                    __editType = bundle.get("editType") as EditAction?
                } else {
                    throw UnsupportedOperationException(EditAction::class.java.name
                        + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if(__editType == null) {
                    throw IllegalArgumentException("Argument \"editType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"editType\" is missing and does not have an android:defaultValue")
            }
            val __data : String?
            if (bundle.containsKey("data")) {
                // getString returns null both for a stored null and for a value of another type
                // under this key, and either case is rejected by the check below.
                __data = bundle.getString("data")
                if(__data == null) {
                    throw IllegalArgumentException("Argument \"data\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"data\" is missing and does not have an android:defaultValue")
            }
            val __birthday : String?
            if (bundle.containsKey("birthday")) {
                __birthday = bundle.getString("birthday")
                if(__birthday == null) {
                    throw IllegalArgumentException("Argument \"birthday\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"birthday\" is missing and does not have an android:defaultValue")
            }
            // Optional argument: falls back to false when absent
            val __requiredRegistrationUpdate = if (bundle.containsKey("required_registration_update")) bundle.getBoolean("required_registration_update") else false
            // For example, a Bundle holding editType, data "x" and birthday "y" but no flag key
            // yields requiredRegistrationUpdate = false.
            return ValidateOtpFragmentArgs(__editType, __data, __birthday, __requiredRegistrationUpdate)
        }

    }

}
