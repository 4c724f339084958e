/*
 * Holds the three navigation arguments of the rescue confirmation screen and rebuilds them from a
 * Bundle. fromBundle reads valueRescue as a string and myInvestment and response as stored
 * objects, in that order. It throws IllegalArgumentException as soon as one key is absent or holds
 * null, so a returned instance always has all three values non-null. The object keys also require
 * their types to be Parcelable or Serializable, otherwise UnsupportedOperationException is thrown
 * before any read.
 */
package app.investments.rescue

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.GetTorneMexResponse
import br.com.dorvolio.ib.commons.models.RescueSimulationResponse
import java.io.Serializable

data class ConfirmRescueFragmentArgs(
    val valueRescue: String,
    val myInvestment: GetTorneMexResponse,
    val response: RescueSimulationResponse
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ConfirmRescueFragmentArgs {
            // Set first so the bundle can unparcel the app's model classes read below.
            bundle.classLoader = ConfirmRescueFragmentArgs::class.java.classLoader
            val __valueRescue : String?
            if (bundle.containsKey("valueRescue")) {
                __valueRescue = bundle.getString("valueRescue")
                // A key that is present but null is rejected just like a missing one, with its own
                // message.
                if (__valueRescue == null) {
                    throw IllegalArgumentException("Argument \"valueRescue\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"valueRescue\" is missing and does not have an android:defaultValue")
            }
            val __myInvestment : GetTorneMexResponse?
            if (bundle.containsKey("myInvestment")) {
                // Checked against the class at run time; for a type that is neither Parcelable nor
                // Serializable the bundle is never read.
                if (Parcelable::class.java.isAssignableFrom(GetTorneMexResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
                    // The cast throws ClassCastException if the key holds an object of another
                    // type.
                    __myInvestment = bundle.get("myInvestment") as GetTorneMexResponse?
                } else {
                    throw UnsupportedOperationException(GetTorneMexResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__myInvestment == null) {
                    throw IllegalArgumentException("Argument \"myInvestment\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"myInvestment\" is missing and does not have an android:defaultValue")
            }
            val __response : RescueSimulationResponse?
            if (bundle.containsKey("response")) {
                if (Parcelable::class.java.isAssignableFrom(RescueSimulationResponse::class.java) ||
                    Serializable::class.java.isAssignableFrom(RescueSimulationResponse::class.java)) {
                    __response = bundle.get("response") as RescueSimulationResponse?
                } else {
                    throw UnsupportedOperationException(RescueSimulationResponse::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__response == null) {
                    throw IllegalArgumentException("Argument \"response\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"response\" is missing and does not have an android:defaultValue")
            }
            return ConfirmRescueFragmentArgs(
                __valueRescue,
                __myInvestment,
                __response
            )
        }
    }
}
