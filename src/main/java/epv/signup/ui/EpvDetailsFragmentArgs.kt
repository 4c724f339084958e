/*
 * Reads the two required arguments of the EPV details screen, the signup request and the
 * simulation response, back out of a navigation Bundle. fromBundle checks each key in turn,
 * request first. It throws IllegalArgumentException if a key is absent or holds null, so a
 * returned instance always has both values.
 */
package epv.signup.ui

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.EpvCreateSimulationResponse
import br.com.dorvolio.ib.commons.models.EpvSignupRequest
import java.io.Serializable

public data class EpvDetailsFragmentArgs(
  public val request: EpvSignupRequest,
  public val simulationResponse: EpvCreateSimulationResponse,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): EpvDetailsFragmentArgs {
      // The class loader is set before any read, so the Bundle can unmarshal parcelled objects
      // whose classes belong to this module.
      bundle.classLoader = EpvDetailsFragmentArgs::class.java.classLoader
      val __request : EpvSignupRequest?
      if (bundle.containsKey("request")) {
        // Parcelable and Serializable values are both read with the same untyped get and a cast;
        // the UnsupportedOperationException branch runs only when the type implements neither.
        if (Parcelable::class.java.isAssignableFrom(EpvSignupRequest::class.java) ||
            Serializable::class.java.isAssignableFrom(EpvSignupRequest::class.java)) {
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
      val __simulationResponse : EpvCreateSimulationResponse?
      if (bundle.containsKey("simulationResponse")) {
        if (Parcelable::class.java.isAssignableFrom(EpvCreateSimulationResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(EpvCreateSimulationResponse::class.java)) {
          __simulationResponse = bundle.get("simulationResponse") as EpvCreateSimulationResponse?
        } else {
          throw UnsupportedOperationException(EpvCreateSimulationResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__simulationResponse == null) {
          throw IllegalArgumentException("Argument \"simulationResponse\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"simulationResponse\" is missing and does not have an android:defaultValue")
      }
      return EpvDetailsFragmentArgs(__request, __simulationResponse)
    }
  }
}
