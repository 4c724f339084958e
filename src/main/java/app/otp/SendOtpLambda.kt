/*
 * Sends an OTP over the chosen channel. It shows loading, builds a request from the view model's
 * fields, and runs the service call through RequestHandler. It then hides loading and emits either
 * the error message or a state picked by channel.
 */
package app.otp

import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.BMOtpSendRequest
import br.com.evravik.bmsecurity.models.BMOtpSendResponse
import br.com.evravik.bmsecurity.models.OTPInputType
import br.com.evravik.bmsecurity.models.OTPType
import br.com.evravik.cryptomaster.NativeLib
import retrofit2.Response

internal suspend fun sendOtp(viewModel: OtpViewModel, otpType: OTPInputType) {
    viewModel.emit(ChannelsUiState.LoadingState(true))

    // The channel is sent as the lowercased enum name, so EMAIL becomes "email".
    val request = BMOtpSendRequest(
        viewModel.userId,
        otpType.name.lowercase(),
        viewModel.recipient
    )

    // The service call runs inside the request handler, which wraps its response
    val response: suspend () -> Response<BMOtpSendResponse?>? = { when (viewModel.otpType) {
        is OTPType.ForgotPassword -> viewModel.service.sendOtp(
            NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscy9zZW5k").toString(),
            request,
            BMNetwork.networkPathUtils.authPath.toString()
        )
        else -> null
    } }

    val result = RequestHandler.doRequest { response() }

    viewModel.emit(ChannelsUiState.LoadingState(false))

    when (result) {
        is ResponseWrapper.Error -> viewModel.emit(ChannelsUiState.MessageState(result.message))
        is ResponseWrapper.Success -> result.content?.also {
            when (otpType) {
                OTPInputType.EMAIL -> viewModel.emit(ChannelsUiState.Idle)
                else -> viewModel.emit(ChannelsUiState.Reset)
            }
        }
    }
}
