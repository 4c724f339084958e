/*
 * Starts sending an OTP code, choosing the route by the view model's current type. A
 * ForgotPassword type builds a send request from document, inputType and flow, and posts it
 * through OtpApi inside RequestHandler. The outcome becomes Loading, ShowError or ShowSuccess
 * events. Pix and Profile types hand their email or phone to sendCodeTo instead. Loading(true) is
 * emitted first for every type, but only the ForgotPassword branch emits Loading(false) here.
 */
package otp

import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.BMOtpSendRequest
import br.com.evravik.bmsecurity.models.BMOtpSendResponse
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.cryptomaster.NativeLib
import retrofit2.Response

suspend fun startSendFlow(viewModel: OtpViewModel) {
    viewModel.emit(OtpEvent.Loading(true))
    // Binding type to a local lets each branch smart-cast to read email or phone.
    when(val type = viewModel.type) {
        is OTPType.ForgotPassword -> {
            viewModel.launch {
                // inputType is sent as its enum name in lower case, so EMAIL becomes email.
                val body = BMOtpSendRequest(
                    cpfCnpj = viewModel.document,
                    type = viewModel.inputType.name.lowercase(),
                    flow = viewModel.flow
                )
                // type is read again inside the coroutine. If it no longer holds a ForgotPassword
                // value, response is null. The call runs inside the request handler.
                val response: suspend () -> Response<BMOtpSendResponse?>? = { if (viewModel.type is OTPType.ForgotPassword)
                    viewModel.service.sendOtp(
                        NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscy9zZW5k").toString(),
                        body,
                        BMNetwork.networkPathUtils.authPath.toString()
                    )
                else null }

                val result = RequestHandler.doRequest { response() }
                // Loading is cleared before either outcome is shown.
                viewModel.emit(OtpEvent.Loading(false))
                when (result) {
                    is ResponseWrapper.Error -> {
                        viewModel.emit(OtpEvent.ShowError(result.message))
                    }
                    is ResponseWrapper.Success -> {
                        // A Success with null content emits nothing beyond Loading(false).
                        result.content?.let {
                            viewModel.emit(OtpEvent.ShowSuccess(it.message))
                        }
                    }
                }
            }
        }
        is OTPType.Pix.Email -> {
            viewModel.sendCodeTo(
                to = type.email
            )
        }
        is OTPType.Pix.Phone -> {
            viewModel.sendCodeTo(
                to = type.phone
            )
        }
        is OTPType.Profile.Email -> {
            viewModel.sendCodeTo(
                to = type.email
            )
        }
        is OTPType.Profile.Phone -> {
            viewModel.sendCodeTo(
                to = type.phone
            )
        }
    }
}
