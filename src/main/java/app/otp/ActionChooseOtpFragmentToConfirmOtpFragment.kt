/*
 * Describes the navigation from the choose-OTP screen to the confirm-OTP screen as a NavDirections
 * value. It holds the six arguments and packs them into a new Bundle each time the navigation
 * component reads arguments.
 */
package app.otp

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import br.com.evravik.bmsecurity.R
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import java.io.Serializable

public data class ActionChooseOtpFragmentToConfirmOtpFragment(
  public val type: OTPType,
  public val flow: String,
  public val document: String,
  public val toolbarConfiguration: ToolbarConfiguration,
  public val emailOrPhone: String?,
  public val inputType: String?,
) : NavDirections {
  /**
   * This is the fixed destination action id. It is not a constructor property, so the data class
   * equals and hashCode ignore it.
   */
  public override val actionId: Int =
      R.id.action_chooseOtpFragment_to_confirmOtpFragment

  public override val arguments: Bundle
    get() {
      val result = Bundle()
      // The check runs on the declared class, not on the value, so every instance takes the same
      // branch. An enum OTPType takes the Serializable branch because Java enums are Serializable.
      // A type that is neither throws on every read of arguments.
      if (Parcelable::class.java.isAssignableFrom(OTPType::class.java)) {
        result.putParcelable("type", this.type as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(OTPType::class.java)) {
        result.putSerializable("type", this.type as Serializable)
      } else {
        throw UnsupportedOperationException(OTPType::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      result.putString("flow", this.flow)
      result.putString("document", this.document)
      // The two nullable strings are stored even when they are null. Their keys are therefore
      // always present in the Bundle, with null as the value.
      result.putString("emailOrPhone", this.emailOrPhone)
      result.putString("inputType", this.inputType)
      if (Parcelable::class.java.isAssignableFrom(ToolbarConfiguration::class.java)) {
        result.putParcelable("toolbarConfiguration", this.toolbarConfiguration as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ToolbarConfiguration::class.java)) {
        result.putSerializable("toolbarConfiguration", this.toolbarConfiguration as Serializable)
      } else {
        throw UnsupportedOperationException(ToolbarConfiguration::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }
}
