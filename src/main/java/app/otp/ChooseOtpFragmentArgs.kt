/*
 * Rebuilds the choose-OTP screen's four required arguments from a Bundle. Each key is checked for
 * presence and then for a non-null value. The first key that is missing or null fails with
 * IllegalArgumentException. Keys are read in a fixed order (type, flow, document,
 * toolbarConfiguration), so the error names the earliest bad key.
 */
package app.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import java.io.Serializable

public data class ChooseOtpFragmentArgs(
  public val type: OTPType,
  public val flow: String,
  public val document: String,
  public val toolbarConfiguration: ToolbarConfiguration,
) : NavArgs {
  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): ChooseOtpFragmentArgs {
      // The class loader is set before any read so that Parcelable or Serializable values of app
      // classes can be unmarshalled from the Bundle.
      bundle.setClassLoader(ChooseOtpFragmentArgs::class.java.classLoader)
      val __type : OTPType?
      if (bundle.containsKey("type")) {
        if (Parcelable::class.java.isAssignableFrom(OTPType::class.java) ||
            Serializable::class.java.isAssignableFrom(OTPType::class.java)) {
          // The untyped get is followed by a cast. A value of another type under this key fails
          // here with ClassCastException, not with IllegalArgumentException.
          __type = bundle.get("type") as OTPType?
        } else {
          throw UnsupportedOperationException(OTPType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      // A key that is present with a null value passes the containsKey check, so null has to be
      // caught separately here.
      if (__type == null) {
        throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
      }
      val __flow : String?
      if (bundle.containsKey("flow")) {
        // getString returns null both for a stored null and for a non-String value under the key.
        // Either case ends in the non-null error below.
        __flow = bundle.getString("flow")
        if (__flow == null) {
          throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
      }
      val __document : String?
      if (bundle.containsKey("document")) {
        __document = bundle.getString("document")
        if (__document == null) {
          throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
      }
      val __toolbarConfiguration : ToolbarConfiguration?
      if (bundle.containsKey("toolbarConfiguration")) {
        if (Parcelable::class.java.isAssignableFrom(ToolbarConfiguration::class.java) ||
            Serializable::class.java.isAssignableFrom(ToolbarConfiguration::class.java)) {
          // This reads the same way as type: an object of the wrong class under this key throws
          // ClassCastException at this cast.
          __toolbarConfiguration = bundle.get("toolbarConfiguration") as ToolbarConfiguration?
        } else {
          throw UnsupportedOperationException(ToolbarConfiguration::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"toolbarConfiguration\" is missing and does not have an android:defaultValue")
      }
      if (__toolbarConfiguration == null) {
        throw IllegalArgumentException("Argument \"toolbarConfiguration\" is marked as non-null but was passed a null value.")
      }
      // This line is reached only when all four locals are non-null. That lets them pass as
      // non-null parameters through smart casts.
      return ChooseOtpFragmentArgs(__type, __flow, __document, __toolbarConfiguration)
    }
  }
}
