/*
 * Rebuilds the confirm-OTP screen's navigation arguments from a Bundle and gives them value
 * semantics. fromBundle reads each key and checks that OTPType and ToolbarConfiguration are
 * Parcelable or Serializable. It throws IllegalArgumentException when a required value is missing
 * or null, while emailOrPhone and inputType fall back to null when absent. The resulting object
 * compares, hashes and prints by all six properties, so two argument sets read from the same
 * Bundle contents are equal.
 */
package otp

import android.os.Bundle
import android.os.Parcelable
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import java.io.Serializable
import androidx.navigation.NavArgs

class ConfirmOtpFragmentArgs(
  val type: OTPType,
  val flow: String,
  val document: String,
  val toolbarConfiguration: ToolbarConfiguration,
  val emailOrPhone: String?,
  val inputType: String?
) : NavArgs {
  /**
   * Folds the properties in constructor order with multiplier 31, a null optional string adding 0;
   * it covers the same six properties that equals compares, so equal objects share a hash.
   */
  override fun hashCode(): Int {
    var result = type.hashCode()
    result = 31 * result + flow.hashCode()
    result = 31 * result + document.hashCode()
    result = 31 * result + toolbarConfiguration.hashCode()
    result = 31 * result + (emailOrPhone?.hashCode() ?: 0)
    result = 31 * result + (inputType?.hashCode() ?: 0)
    return result
  }

  override fun toString() = "ConfirmOtpFragmentArgs(type=$type, flow=$flow, document=$document," +
        " toolbarConfiguration=$toolbarConfiguration, emailOrPhone=$emailOrPhone, inputType=$inputType)"

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other == null || other !is ConfirmOtpFragmentArgs) return false
    if (type != other.type) return false
    if (flow != other.flow) return false
    if (document != other.document) return false
    if (toolbarConfiguration != other.toolbarConfiguration) return false
    if (emailOrPhone != other.emailOrPhone) return false
    if (inputType != other.inputType) return false
    return true
  }

  companion object {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun fromBundle(bundle: Bundle): ConfirmOtpFragmentArgs = with(bundle) {
      // The class loader is set before any read so the Parcelable or Serializable values of
      // OTPType and ToolbarConfiguration can be unmarshalled with this module's classes.
      bundle.classLoader = ConfirmOtpFragmentArgs::class.java.classLoader
      val __type : OTPType?
      if (containsKey("type")) {
        // The check is on the class, not the stored value: if OTPType were neither Parcelable nor
        // Serializable, reading fails with UnsupportedOperationException even when the key holds a
        // value.
        if (Parcelable::class.java.isAssignableFrom(OTPType::class.java) ||
              Serializable::class.java.isAssignableFrom(OTPType::class.java)) {
          __type = get("type") as OTPType?
        } else {
          throw UnsupportedOperationException(OTPType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__type == null) {
          throw IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"type\" is missing and does not have an android:defaultValue")
      }
      val __flow : String?
      if (containsKey("flow")) {
        __flow = getString("flow")
        if (__flow == null) {
          throw IllegalArgumentException("Argument \"flow\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"flow\" is missing and does not have an android:defaultValue")
      }
      val __document : String?
      if (containsKey("document")) {
        __document = getString("document")
        if (__document == null) {
          throw IllegalArgumentException("Argument \"document\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"document\" is missing and does not have an android:defaultValue")
      }
      // Optional arguments: a missing key gives null instead of an exception, and a key present
      // with a null value stays null as well.
      val __emailOrPhone : String?
      if (containsKey("emailOrPhone")) {
        __emailOrPhone = getString("emailOrPhone")
      } else {
        __emailOrPhone = null
      }
      val __inputType : String?
      if (containsKey("inputType")) {
        __inputType = getString("inputType")
      } else {
        __inputType = null
      }
      // Read last but passed fourth to the constructor; like type, it must be present and
      // non-null.
      val __toolbarConfiguration : ToolbarConfiguration?
      if (containsKey("toolbarConfiguration")) {
        if (Parcelable::class.java.isAssignableFrom(ToolbarConfiguration::class.java) ||
              Serializable::class.java.isAssignableFrom(ToolbarConfiguration::class.java)) {
          __toolbarConfiguration = get("toolbarConfiguration") as ToolbarConfiguration?
        } else {
          throw UnsupportedOperationException(ToolbarConfiguration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
        }
        if (__toolbarConfiguration == null) {
          throw IllegalArgumentException("Argument \"toolbarConfiguration\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"toolbarConfiguration\" is missing and does not have an android:defaultValue")
      }
      return ConfirmOtpFragmentArgs(__type, __flow, __document, __toolbarConfiguration,
          __emailOrPhone, __inputType)
    }
  }
}
