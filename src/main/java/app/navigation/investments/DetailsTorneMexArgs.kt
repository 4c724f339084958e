/*
 * Rebuilds navigation arguments from a Bundle: fromBundle requires the "myInvestment" key, reads
 * its value as a GetTorneMexResponse and rejects a missing key or a null value, so a returned
 * instance holds a non-null response.
 */
package app.navigation.investments

import android.os.Bundle
import android.os.Parcelable

import androidx.navigation.NavArgs

import br.com.dorvolio.ib.commons.models.GetTorneMexResponse

import java.io.Serializable

data class DetailsTorneMexArgs(
  val myInvestment: GetTorneMexResponse
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): DetailsTorneMexArgs {
      // Set before reading so custom Parcelable or Serializable values are unmarshalled with this
      // app's class loader, without which the model class may not be found.
      bundle.setClassLoader(DetailsTorneMexArgs::class.java.classLoader)
      val __myInvestment : GetTorneMexResponse?
      if (bundle.containsKey("myInvestment")) {
        if (Parcelable::class.java.isAssignableFrom(GetTorneMexResponse::class.java) ||
            Serializable::class.java.isAssignableFrom(GetTorneMexResponse::class.java)) {
          __myInvestment = bundle.get("myInvestment") as GetTorneMexResponse?
        } else {
          throw UnsupportedOperationException(GetTorneMexResponse::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A key present with a null value passes the nullable cast and is caught here.
        if (__myInvestment == null) {
          throw IllegalArgumentException("Argument \"myInvestment\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"myInvestment\" is missing and does not have an android:defaultValue")
      }
      return DetailsTorneMexArgs(__myInvestment)
    }
  }
}
