/*
 * Holds the service, OTP type, user id and recipient that sendOtp reads to build and route its
 * request, plus a toolbar setup.
 */
package app.otp

import br.com.evravik.bmcommons.core.SingleStateViewModel
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration
import security.api.OtpApi

internal class OtpViewModel(
    val service: OtpApi
) : SingleStateViewModel<ChannelsUiState>() {
    var otpType: OTPType = OTPType.ForgotPassword.Channels
    var userId = ""
    var recipient = ""

    var toolbarConfig: ToolbarConfiguration = ToolbarConfiguration(0, 0, "OTP")
}
