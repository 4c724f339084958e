/*
 * Rebuilds the options screen's navigation arguments from a Bundle; both request and
 * epvInfoResponse are required. fromBundle checks request first, so a bundle missing both keys
 * reports only request. Each key must be present, its declared type must be Parcelable or
 * Serializable, and its value must be non-null. Otherwise fromBundle throws, so a returned
 * instance always holds two non-null values.
 */
package epv.options

import android.os.Bundle
import android.os.Parcelable
import br.com.dorvolio.ib.commons.models.EpvInfoResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import androidx.navigation.NavArgs
import java.io.Serializable

data class EpvOptionsFragmentArgs(
    val request: EpvSignupRequest,
    val epvInfoResponse: EpvInfoResponse
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EpvOptionsFragmentArgs {
            // The class loader is set before any read so that custom Parcelable values can be
            // unmarshalled with this class's loader.
            bundle.setClassLoader(EpvOptionsFragmentArgs::class.java.classLoader)
            val request: EpvSignupRequest?
            if (bundle.containsKey("request")) {
                // This type check runs only when the key exists. It depends on the declared class
                // alone, so it passes or fails the same way for every bundle.
                if (!Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java) && !Serializable::class.java.isAssignableFrom(
                        EpvSignupRequest::class.java
                    )
                ) {
                    throw UnsupportedOperationException(
                        EpvSignupRequest::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A stored value of another type makes this nullable cast throw ClassCastException
                // rather than yield null.
                request = bundle.get("request") as EpvSignupRequest?
                if (request == null) {
                    // A key present with a null value gets this message, which is distinct from
                    // the missing-key message thrown by the outer else.
                    throw IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.")
                }
                val epvInfoResponse: EpvInfoResponse?
                if (bundle.containsKey("epvInfoResponse")) {
                    if (!Parcelable::class.java.isAssignableFrom(EpvInfoResponse::class.java) && !Serializable::class.java.isAssignableFrom(
                            EpvInfoResponse::class.java
                        )
                    ) {
                        throw UnsupportedOperationException(
                            EpvInfoResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                        )
                    }

                    epvInfoResponse = bundle.get("epvInfoResponse") as EpvInfoResponse?
                    if (epvInfoResponse == null) {
                        throw IllegalArgumentException("Argument \"epvInfoResponse\" is marked as non-null but was passed a null value.")
                    } else {
                        // This is the only successful exit: both keys were present and both values
                        // were non-null.
                        return EpvOptionsFragmentArgs(request, epvInfoResponse)
                    }
                } else {
                    throw IllegalArgumentException("Required argument \"epvInfoResponse\" is missing and does not have an android:defaultValue")
                }
            } else {
                throw IllegalArgumentException("Required argument \"request\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
