/*
 * Validates a one-time code the user entered. It turns progress on, builds a request whose
 * correlation id depends on the input type and OTP type, and sends it through the profile or Pix
 * service call inside RequestHandler.doRequest. It then turns progress off and emits Idle or an
 * error Notice. All state is read from the shared OtpViewModel.
 */
package otp

import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.OTPInputType
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.ValidateProfileOrPixOTPRequest
import br.com.evravik.cryptomaster.NativeLib
import retrofit2.Response

class ValidateOtpAction(private val viewModel: OtpViewModel, private val code: String, private val destination: String) {

    suspend operator fun invoke() {
        viewModel.emit(OtpEvent.Progress(true))
        val typeKey = viewModel.inputType.name.lowercase()
        val request = when (viewModel.inputType) {
            OTPInputType.SMS -> {
                // For SMS, only phone-profile OTPs append destination.onlyNumbers() to the flow.
                // Other types use the flow alone.
                val correlationId = if (viewModel.type is OTPType.Profile.Phone) viewModel.flow + destination.onlyNumbers() else viewModel.flow
                ValidateProfileOrPixOTPRequest(typeKey, code, correlationId)
            }
            OTPInputType.EMAIL -> {
                // For email, any Profile type appends the destination unchanged, which is broader
                // than the SMS branch.
                val correlationId = if (viewModel.type is OTPType.Profile) viewModel.flow + destination else viewModel.flow
                ValidateProfileOrPixOTPRequest(typeKey, code, correlationId)
            }
        }
        // The service call runs inside the request handler.
        val call: suspend () -> Response<out Any?>? = { when (viewModel.type) {
            is OTPType.Profile -> {
                viewModel.service.confirmProfileOrPixOtp(NativeLib.dc("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvZGUvdmFsaWRhdGU.").toString(), request)
            }
            is OTPType.Pix -> {
                viewModel.service.validateKeyPixOtp(NativeLib.dc("Z3R3LXBpeC1hcGkvdjEvY29kZS92YWxpZGF0ZQ..").toString(), request)
            }
            else -> null
        } }
        val result = RequestHandler.doRequest { call() }
        // Progress is cleared before branching, so it turns off on both success and error.
        viewModel.emit(OtpEvent.Progress(false))
        when (result) {
            is ResponseWrapper.Success -> {
                // Idle is emitted only when the success content is non-null. A null body leaves
                // the last event as Progress(false).
                result.content?.also {
                    viewModel.emit(OtpEvent.Idle)
                }
            }
            is ResponseWrapper.Error -> {
                viewModel.emit(OtpEvent.Notice(result.message))
            }
        }
    }
}
