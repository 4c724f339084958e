/*
 * Rebuilds the EPV OTP screen's argument from a Bundle. fromBundle first sets the bundle's class
 * loader so the stored EpvSignupRequest can be unparcelled. It then requires the key "request" to
 * exist and hold a non-null value. A missing key and a null value each throw
 * IllegalArgumentException. A request type that is neither Parcelable nor Serializable throws
 * UnsupportedOperationException.
 */
package signup.epv.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import java.io.Serializable

data class EpvOtpFragmentArgs(
    val request: EpvSignupRequest
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpvOtpFragmentArgs {
            bundle.classLoader = EpvOtpFragmentArgs::class.java.classLoader
            val __request : EpvSignupRequest?
            if (bundle.containsKey("request")) {
                if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java) ||
                        Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
                    // A value of another type fails this cast with ClassCastException rather than
                    // reaching the null check.
                    __request = bundle.get("request") as EpvSignupRequest?
                } else {
                    throw UnsupportedOperationException(EpvSignupRequest::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__request == null) {
                    throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }
            return EpvOtpFragmentArgs(__request)
        }
    }
}
