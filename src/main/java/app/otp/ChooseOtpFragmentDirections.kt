/*
 * Builds the navigation from the choose-OTP screen to the confirm-OTP screen. emailOrPhone and
 * inputType default to null, and the action still writes them into its Bundle.
 */
package app.otp

import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration

public object ChooseOtpFragmentDirections {
  @JvmStatic
  public fun actionChooseOtpFragmentToConfirmOtpFragment(
    type: OTPType,
    flow: String,
    document: String,
    toolbarConfiguration: ToolbarConfiguration,
    emailOrPhone: String? = null,
    inputType: String? = null,
  ): ActionChooseOtpFragmentToConfirmOtpFragment = ActionChooseOtpFragmentToConfirmOtpFragment(type, flow,
      document, toolbarConfiguration, emailOrPhone, inputType)
}
