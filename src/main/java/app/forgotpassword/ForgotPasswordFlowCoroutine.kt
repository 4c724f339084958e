/*
 * Runs the four-digit reset validation request and reports progress through the view model. It
 * emits Loading(true), sends the request, emits Loading(false), and then emits either Error or
 * Success.
 */
package app.forgotpassword

import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.models.BMFourDigitsInfoRequest
import br.com.evravik.cryptomaster.NativeLib

suspend fun forgotPasswordFlow(document: String, date: String, viewModel: ForgotPasswordViewModel) {

    val requestBody = BMFourDigitsInfoRequest(document, date)

    viewModel.emit(ForgotPasswordState.Loading(true))

    val response = RequestHandler.doRequest {
        viewModel.service.sendFourDigitsInfo(
            NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHMvcmVzZXQvdmFsaWRhdGU.")
            .toString(),
            requestBody,
            BMNetwork.networkPathUtils.authPath.toString()
        )
    }

    // Emitted whatever the outcome, so loading is switched off before the result state arrives.
    viewModel.emit(ForgotPasswordState.Loading(false))

    // A Success whose content is null emits nothing after Loading(false).
    when (response) {
        is ResponseWrapper.Error -> viewModel.emit(ForgotPasswordState.Error(response.message))
        is ResponseWrapper.Success -> response.content?.let { res ->
            viewModel.emit(ForgotPasswordState.Success(res))
        }
    }
}
