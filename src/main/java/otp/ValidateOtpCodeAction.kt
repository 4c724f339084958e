/*
 * Validates an OTP code for the ForgotPassword flow: it builds a request from the view model's
 * document, input type and flow, runs it through RequestHandler.doRequest, and brackets the call
 * with Progress events.
 */
package otp

import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.BMOtpValidateRequest
import br.com.evravik.bmsecurity.models.BMOtpValidateResponse
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.cryptomaster.NativeLib
import retrofit2.Response

internal suspend fun validateOtpCodeAction(viewModel: OtpViewModel, code: String) {

    // cpfCnpj comes from viewModel.document; type is the lowercase input type name, e.g. "sms".
    val payload = BMOtpValidateRequest(
        cpfCnpj = viewModel.document,
        code = code,
        type = viewModel.inputType.name.lowercase(),
        flow = viewModel.flow
    )

    // Only ForgotPassword calls the service, inside the request handler; every other type passes
    // null to doRequest.
    val response: suspend () -> Response<BMOtpValidateResponse?>? = { if (viewModel.type is OTPType.ForgotPassword) {
        viewModel.service.validateOtp(
            NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscy92YWxpZGF0ZQ..").toString(),
            payload,
            BMNetwork.networkPathUtils.authPath.toString(),
        )
    } else {
        null
    } }

    // Progress is turned on before the request and off right after it returns, whatever the
    // result.
    viewModel.emit(OtpEvent.Progress(true))

    val result = RequestHandler.doRequest { response() }

    viewModel.emit(OtpEvent.Progress(false))

    if (result is ResponseWrapper.Error) {
        // An error result surfaces its message as a Notice.
        viewModel.emit(OtpEvent.Notice(result.message))

    } else if (result is ResponseWrapper.Success) {
        // A success with null content emits no event, so the screen only goes Idle when content is
        // present.
        if (result.content != null) {
            viewModel.emit(OtpEvent.Idle)
        }
    }

}
