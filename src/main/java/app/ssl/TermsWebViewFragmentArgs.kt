/*
 * Navigation arguments for a terms web view, rebuilt from a Bundle by fromBundle. termsUrl is
 * required. When their keys are absent, isSignup falls back to false, toolbarTitle to an empty
 * string and identifier to SettingsIdentifier.NONE. A key that is present but holds null throws
 * instead of defaulting.
 */
package app.ssl

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.dorvolio.ib.commons.models.SettingsIdentifier
import java.io.Serializable

public data class TermsWebViewFragmentArgs(
  public val termsUrl: String,
  public val isSignup: Boolean = false,
  public val toolbarTitle: String = "",
  public val identifier: SettingsIdentifier = SettingsIdentifier.NONE,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): TermsWebViewFragmentArgs {
      // The class loader is set before any read so that a parcelled SettingsIdentifier can be
      // unmarshalled with this app's classes.
      bundle.setClassLoader(TermsWebViewFragmentArgs::class.java.classLoader)
      val __isSignup : Boolean
      if (bundle.containsKey("isSignup")) {
        __isSignup = bundle.getBoolean("isSignup")
      } else {
        __isSignup = false
      }
      val __termsUrl : String?
      if (bundle.containsKey("termsUrl")) {
        // getString returns null both for a stored null and for a non-String value, so either case
        // throws below.
        __termsUrl = bundle.getString("termsUrl")
        if (__termsUrl == null) {
          throw IllegalArgumentException("Argument \"termsUrl\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"termsUrl\" is missing and does not have an android:defaultValue")
      }
      val __toolbarTitle : String?
      if (bundle.containsKey("toolbarTitle")) {
        __toolbarTitle = bundle.getString("toolbarTitle")
        if (__toolbarTitle == null) {
          throw IllegalArgumentException("Argument \"toolbarTitle\" is marked as non-null but was passed a null value.")
        }
      } else {
        __toolbarTitle = ""
      }
      val __identifier : SettingsIdentifier?
      if (bundle.containsKey("identifier")) {
        // The identifier is read only if its type can be stored in a Bundle; otherwise the whole
        // parse fails.
        if (Parcelable::class.java.isAssignableFrom(SettingsIdentifier::class.java) ||
            Serializable::class.java.isAssignableFrom(SettingsIdentifier::class.java)) {
          __identifier = bundle.get("identifier") as SettingsIdentifier?
        } else {
          throw
              UnsupportedOperationException(SettingsIdentifier::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__identifier == null) {
          throw IllegalArgumentException("Argument \"identifier\" is marked as non-null but was passed a null value.")
        }
      } else {
        __identifier = SettingsIdentifier.NONE
      }
      // The arguments follow the constructor's order, not the order in which the keys were read.
      return TermsWebViewFragmentArgs(__termsUrl, __isSignup, __toolbarTitle, __identifier)
    }
  }
}
