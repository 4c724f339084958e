/*
 * Runs one password check. It emits loading, encrypts the PIN, posts it with the flow's client id
 * and the account, stops loading, then emits an error or a bearer token. The flow supplies both
 * the services and the emit target, so observers of that flow see loading true, loading false,
 * then at most one error or success. Connection and session failures emit no result after loading
 * stops and go to global handlers instead.
 */
package br.com.dorvolio.ib.password_4_digits.check_password

import br.com.dorvolio.ib.commons.models.PasswordValidationRequest
import br.com.dorvolio.ib.commons.models.PasswordValidationResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import app.crypto.PublicKeyEncryption as RsaEncryption
import app.prefs.PreferencesManager
import session.SessionExpiredHandler

/**
 * Each collect call sends a fresh request built from the same PIN and account.
 */
internal class CheckPasswordCollector(
    private val flow: CheckPasswordFlow,
    private val pin: String,
    private val account: String,
) {

    suspend fun collect() {
        flow.emit(CheckPasswordResult.LoadingResult(true))

        // Only the encrypted PIN goes into the request; the plain PIN never leaves this class.
        val password = RsaEncryption.encryptor.encrypt(pin)
        val request = PasswordValidationRequest(flow.clientId, account, password)

        val response: ResponseWrapper<PasswordValidationResponse> =
            RequestHandler.doRequest(true) {
                flow.services.postPasswordValidation(request)
            }

        when {
            // Both branches stop loading before the global handlers react.
            response.isNotConnected() -> {
                flow.emit(CheckPasswordResult.LoadingResult(false))
                ConnectionErrorHandler.handle(AppContextHolder.get())
            }

            response.isSessionExpired() -> {
                flow.emit(CheckPasswordResult.LoadingResult(false))
                SessionExpiredHandler.handle(AppContextHolder.get())
            }

            else -> {
                flow.emit(CheckPasswordResult.LoadingResult(false))

                // Wrapper types other than Error and Success emit nothing after loading stops.
                when (response) {
                    is ResponseWrapper.Error -> flow.emit(CheckPasswordResult.ErrorResult(response.message))

                    is ResponseWrapper.Success -> response.content?.let {
                        // A success with null content emits nothing after loading stops.
                        // An accessToken of abc yields "Bearer abc".
                        val token = "Bearer " + it.accessToken
                        // Store the bearer token before publishing it
                        PreferencesManager.put("4_digits", token)
                        flow.emit(CheckPasswordResult.SuccessResult(token))
                    }
                    else -> Unit
                }
            }
        }
    }
}
