/*
 * Rebuilds the intro screen's arguments from a navigation Bundle and requires a non-null
 * BigDecimal under "valueAccount"; a missing key or a null value throws IllegalArgumentException.
 */
package lanralor.navigation

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import java.math.BigDecimal

public data class LanralorIntroFragmentArgs(
  public val valueAccount: BigDecimal,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): LanralorIntroFragmentArgs {
      // The class loader is set first so the Bundle can resolve classes when it unmarshals its
      // contents.
      bundle.classLoader = LanralorIntroFragmentArgs::class.java.classLoader
      val __valueAccount : BigDecimal?
      if (bundle.containsKey("valueAccount")) {
        if (Parcelable::class.java.isAssignableFrom(BigDecimal::class.java) ||
            Serializable::class.java.isAssignableFrom(BigDecimal::class.java)) {
          // BigDecimal is Serializable, so the type check passes and the value read by get is cast
          // to BigDecimal?; the null check below then guarantees a non-null value.
          __valueAccount = bundle.get("valueAccount") as BigDecimal?
        } else {
          throw UnsupportedOperationException(BigDecimal::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__valueAccount == null) {
          throw IllegalArgumentException("Argument \"valueAccount\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"valueAccount\" is missing and does not have an android:defaultValue")
      }
      return LanralorIntroFragmentArgs(__valueAccount)
    }
  }
}
