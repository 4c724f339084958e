/*
 * Rebuilds the fragment's navigation arguments from a Bundle, where the single "document" string
 * is both required and non-null.
 */
package app.forgotpassword

import android.os.Bundle

import androidx.navigation.NavArgs

public data class ValidateInfoFragmentArgs(
  public val `document`: String,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ValidateInfoFragmentArgs {
      bundle.classLoader = ValidateInfoFragmentArgs::class.java.classLoader
      val __document : String?
      if (bundle.containsKey("document")) {
        __document = bundle.getString("document")
        // A key present but mapped to null is rejected here, apart from a missing key, so each
        // case throws IllegalArgumentException with its own message.
        if (__document == null) {
          throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
      }
      return ValidateInfoFragmentArgs(__document)
    }
  }
}
