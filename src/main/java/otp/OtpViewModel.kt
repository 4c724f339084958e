/*
 * Holds the current OTP request context and starts the send and validate actions on its own
 * coroutines. Callers set type, flow, document, inputType and toolbarConfiguration before
 * triggering an action, because the actions read them from this view model; the initial values
 * apply until then.
 */
package otp

import security.api.OtpApi
import br.com.evravik.bmcommons.core.SingleStateViewModel
import br.com.evravik.bmsecurity.models.OTPInputType
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ToolbarConfiguration

class OtpViewModel(val service: OtpApi) : SingleStateViewModel<OtpEvent>() {
    var type: OTPType = OTPType.ForgotPassword.Email("")
    var flow: String = ""
    var document: String = ""
    var inputType: OTPInputType = OTPInputType.EMAIL
    var toolbarConfiguration: ToolbarConfiguration = ToolbarConfiguration(0, 0, "OTP")

    fun sendCodeWithChannel(channel: String, code: String) {
        launch { ValidateOtpAction(this@OtpViewModel, channel, code)() }
    }
    fun sendCodeTo(to: String) {
        launch { sendOtpCodeAction(this@OtpViewModel, to) }
    }
}
