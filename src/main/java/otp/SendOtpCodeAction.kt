/*
 * Builds a send-code request from the view model's input type and the given channel, runs it
 * through RequestHandler.doRequest on the Pix or Profile endpoint, and reports the outcome as
 * OtpEvent values. Loading is switched off once the request returns, whatever the result.
 */
package otp

import br.com.evravik.bmcommons.extensions.onlyNumbers
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.OTPInputType
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.bmsecurity.models.SendProfileOrPixRequestOTP
import br.com.evravik.cryptomaster.NativeLib
import retrofit2.Response

internal suspend fun sendOtpCodeAction(viewModel: OtpViewModel, channel: String) {

    // With no else branch, this when expression must cover every OTPInputType, here SMS and EMAIL.
    val payload = when (viewModel.inputType) {
        OTPInputType.SMS -> {
            // Profile flows get the channel appended in digits only, after onlyNumbers; Pix flows
            // keep viewModel.flow unchanged.
            val flow = if (viewModel.type is OTPType.Profile) {
                viewModel.flow + channel.onlyNumbers()
            } else {
                viewModel.flow
            }
            SendProfileOrPixRequestOTP(
                to = channel,
                type = viewModel.inputType.name.lowercase(),
                flow = flow,
            )
        }
        OTPInputType.EMAIL -> {
            val flow = if (viewModel.type is OTPType.Profile) {
                viewModel.flow + channel
            } else {
                viewModel.flow
            }
            SendProfileOrPixRequestOTP(
                to = channel,
                type = viewModel.inputType.name.lowercase(),
                flow = flow,
            )
        }
    }

    // The service call runs inside the request handler. Types other than Pix and Profile leave
    // response null, and it is still passed to doRequest.
    val response: suspend () -> Response<out Any?>? = { when (viewModel.type) {
        is OTPType.Pix -> viewModel.service.sendKeyPixOtp(NativeLib.dc("Z3R3LXBpeC1hcGkvdjEvY29kZS9zZW5k").toString(), payload)
        is OTPType.Profile -> viewModel.service.resendProfileOrPixOtp(NativeLib.dc("Z3R3LWNvbnRhY29ycmVudGUtYXBpL3YxL2NvZGUvc2VuZA..").toString(), payload)
        else -> null
    } }

    val result = RequestHandler.doRequest { response() }

    // Emitted before the result is checked, so loading ends on error and on success alike.
    viewModel.emit(OtpEvent.Loading(false))

    if (result is ResponseWrapper.Error) {
        viewModel.emit(OtpEvent.ShowError(result.message))

    } else if (result is ResponseWrapper.Success) {
        // A success whose content is null emits nothing further.
        if (result.content != null) {
            viewModel.emit(OtpEvent.ShowSuccess("Código enviado"))
        }
    }
}
