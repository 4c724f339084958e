/*
 * Encrypts the entered password and sends it together with the view model's document and clientId.
 * Progress is reported through view model states in this order: Loading(true), Loading(false), and
 * then Error or Success.
 */
package app.createpassword

import br.com.evravik.bmnetwork.BMNetwork
import br.com.evravik.bmnetwork.network.RequestHandler
import br.com.evravik.bmnetwork.network.ResponseWrapper
import br.com.evravik.bmsecurity.BMSecurity
import br.com.evravik.bmsecurity.models.BMCreatePassword4DigitsRequest
import br.com.evravik.cryptomaster.NativeLib

suspend fun createPasswordCoroutine(
    password: String,
    viewModel: CreatePasswordViewModel
) {
    val encryptedPassword = BMSecurity.encrypt(password)
    val data = BMCreatePassword4DigitsRequest(
        viewModel.document,
        viewModel.clientId,
        encryptedPassword
    )
    viewModel.emit(PasswordViewState.Loading(true))
    val result = RequestHandler.doRequest {
        viewModel.service.createPassword4Digits(
            NativeLib.dc("djEvc2lnbnVwL2ZvdXJkaWdpdHM.").toString(),
            data,
            BMNetwork.networkPathUtils.authPath.toString()
        )
    }
    // Loading is cleared before any outcome state, whichever wrapper type the request returned.
    viewModel.emit(PasswordViewState.Loading(false))
    if (result is ResponseWrapper.Error) {
        viewModel.emit(PasswordViewState.Error(result.message))
        return
    }
    // A Success whose content is null emits nothing further, so the view only receives
    // Loading(false).
    if (result is ResponseWrapper.Success && result.content != null) {
        viewModel.emit(PasswordViewState.Success)
    }
}
