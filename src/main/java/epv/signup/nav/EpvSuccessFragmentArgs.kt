/*
 * Rebuilds the signup request argument from a bundle. It checks presence, then storability, then
 * nullness, and each failure throws its own exception.
 */
package epv.signup.nav

import android.os.Bundle
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import androidx.navigation.NavArgs

data class EpvSuccessFragmentArgs(
    val request: EpvSignupRequest,
): NavArgs {

    companion object {

        @JvmStatic
        fun fromBundle(bundle: Bundle): EpvSuccessFragmentArgs {
            // The presence check runs first, so a missing key ends with the missing-argument error
            // before any type check is made.
            if (!navargs.NavArgsReader.hasArgument(bundle, "bundle",epv.signup.nav.EpvSuccessFragmentArgs::class.java, "request")) {
                throw java.lang.IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }
            // A request type that is neither Serializable nor Parcelable could not have been
            // stored, so the read is refused.
            if (!java.io.Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java) &&
                !android.os.Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) throw java.lang.UnsupportedOperationException(
                app.dispatch.ClassMessageBuilder.build(
                    EpvSignupRequest::class.java, java.lang.StringBuilder(), " must implement Parcelable or Serializable or must be an Enum."
                )
            )
            // The untyped get reads back either storage form. A stored null is rejected, and a
            // value of another type fails at the cast with a ClassCastException.
            @Suppress("DEPRECATION") val request = bundle.get("request") as EpvSignupRequest?
                ?: throw java.lang.IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")

            return EpvSuccessFragmentArgs(request)
        }
    }
}
