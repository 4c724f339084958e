/*
 * Validates the four-digit info request for forgot-password and reports the result as ViewState
 * values through the repository. The call runs on IO and is wrapped between Loading(true) and
 * Loading(false). Its ResponseWrapper flags pick the outcome.
 */
package br.com.dorvolio.ib.legacy.forgot_password.validate_infos

import br.com.dorvolio.ib.commons.models.ForgotPasswordResponse
import br.com.dorvolio.ib.commons.models.FourDigitsInfoRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import appcontext.AppContextHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import forgot_password.validate_infos.nav.ValidateInfoFourDigitsCoroutine

class ValidateInfosFlowLambda(
    private val repository: ValidateInfosRepository,
    private val request: FourDigitsInfoRequest
) {
    suspend operator fun invoke() {

        repository.emit(ViewState.Loading(true))

        // withContext suspends until the IO call returns. The emits below then run back on the
        // caller's dispatcher.
        val responseCoroutine = withContext(Dispatchers.IO) {
            ValidateInfoFourDigitsCoroutine(repository, request)()
        }

        with(responseCoroutine as ResponseWrapper<*>) {
            when {
                // Session expiry and lost connection go to global handlers. Neither emits Success
                // or Error, only the final Loading(false).
                isSessionExpired -> SessionExpiredHandler.handle(
                    AppContextHolder.get()
                )
                isNotConnected -> ConnectionErrorHandler.handle(AppContextHolder.get())
                else -> {
                    repository.emit(
                        when {
                            // Relies on message being set whenever hasError is true, and on
                            // content being a ForgotPasswordResponse otherwise.
                            hasError -> ViewState.Error(
                                message!!
                            )
                            else -> ViewState.Success(content!! as ForgotPasswordResponse)
                        }
                    )
                }
            }
        }

        repository.emit(ViewState.Loading(false))
    }
}
