/*
 * Loads the OTP delivery channels for an OtpViewModel and reports progress as ChannelsUiState
 * values. The order is: loading on, the request, loading off, then either an error or the loaded
 * email and SMS values.
 */
package app.otp

import app.otp.ChannelsUiState.ChannelsLoaded
import app.otp.ChannelsUiState.ErrorState
import app.otp.ChannelsUiState.LoadingState
import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.BMChannelsResponse
import br.com.evravik.cryptomaster.NativeLib

internal suspend fun OtpViewModel.loadChannels() {
    emit(LoadingState(true))
    val response = RequestHandler.doRequest {
        service.getChannels(
            NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvY29kZS9jaGFubmVscw..").toString(),
            BMNetwork.networkPathUtils.authPath.toString()
        )
    }

    // Loading is switched off before the result is inspected, so it is cleared on both error and
    // success.
    this.emit(LoadingState(false))
    if (response is ResponseWrapper.Error) {
        this.emit(ErrorState(response.message))
    } else if (response is ResponseWrapper.Success) {
        val content = response.content
        // A success with null content emits nothing after loading ends, so the screen keeps its
        // last state.
        if (content != null) {
            var emailVal = ""
            var smsVal = ""
            (content as List<BMChannelsResponse>).forEach {
                if (it.isSms) smsVal = it.value
                if (it.isEmail) emailVal = it.value
            }
            this.emit(
                ChannelsLoaded(
                    email = emailVal,
                    sms = smsVal
                )
            )
        }

    }
}
