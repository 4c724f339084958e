/*
 * Rebuilds the bottom sheet's navigation arguments from a Bundle: fromBundle requires both the
 * "homeCard" and "password" keys to be present, accepts a null value under either key, and returns
 * the two values paired.
 */
package app.evnoro

import android.os.Bundle
import android.os.Parcelable

import br.com.evravik.bmbankcards.models.HomeCard

import java.io.Serializable

import androidx.navigation.NavArgs

public data class PasswordBottomSheetArgs(
  public val homeCard: HomeCard?,
  public val password: String?,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): PasswordBottomSheetArgs {
      // Set before any read so the Bundle can create HomeCard instances with this app's class
      // loader when it unpacks stored values.
      bundle.classLoader = PasswordBottomSheetArgs::class.java.classLoader
      val __homeCard : HomeCard?
      if (bundle.containsKey("homeCard")) {
        // Checked at runtime: if HomeCard were neither Parcelable nor Serializable, the method
        // throws UnsupportedOperationException without reading the value.
        if (Parcelable::class.java.isAssignableFrom(HomeCard::class.java) ||
            Serializable::class.java.isAssignableFrom(HomeCard::class.java)) {
          __homeCard = bundle.get("homeCard") as HomeCard?
        } else {
          throw UnsupportedOperationException(HomeCard::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"homeCard\" is missing and does not have an android:defaultValue")
      }
      val __password : String?
      if (bundle.containsKey("password")) {
        // A present key holding null gives a null password; only a missing key throws.
        __password = bundle.getString("password")
      } else {
        throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
      }
      return PasswordBottomSheetArgs(__homeCard, __password)
    }
  }
}
