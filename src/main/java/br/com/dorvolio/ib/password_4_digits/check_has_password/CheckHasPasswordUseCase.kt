package br.com.dorvolio.ib.password_4_digits.check_has_password

import appcontext.AppContextHolder
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.services.Services
import app.barcode.ConnectionErrorHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.event.MviViewModel
import session.SessionExpiredHandler

/**
 * Instances keep the last mapped response; session-expired and not-connected outcomes never
 * replace it.
 */
class CheckHasPasswordUseCase(private val services: Services) : MviViewModel<CheckHasPasswordState>() {
    /**
     * Resolved once, when the instance is built, and sent with every request.
     */
    private val clientId : String = NativeLib.dc(Keys.clientId4()).toString()

    private var lastResponse: ResponseWrapper<*>? = null

    suspend fun checkHasPassword(document: String) {
        emit(CheckHasPasswordState.LoadingState(true))

        val response = withContext(Dispatchers.IO) { CheckUserPasswordLambda(document).execute() }

        // Session expiry is checked before connectivity. Neither of these branches emits a result
        // state, only the loading flags.
        if (response.isSessionExpired) {
            SessionExpiredHandler.onSessionExpired(AppContextHolder.getContext())
        } else if (response.isNotConnected) {
            ConnectionErrorHandler.onNotConnected(AppContextHolder.getContext())
        } else {
            emit(withContext(Dispatchers.Default) { MapResponseLambda(response).execute() })
        }

        // Runs on every branch, so loading is always cleared after the request returns.
        emit(CheckHasPasswordState.LoadingState(false))
    }

    private inner class CheckUserPasswordLambda(private val document: String) {
        fun execute(): ResponseWrapper<AccountHasPasswordResponseDTO> =
            services.createServiceWrapper(CheckHasPasswordService::class.java)
                .postRequest(
                    CheckHasPasswordService::checkHasPassword,
                    AccountHasPasswordDTO(
                        document = document,
                        clientId1 = clientId
                    )
                )

    }

    private inner class MapResponseLambda(
        private val response: ResponseWrapper<AccountHasPasswordResponseDTO>
    ) {
        fun execute(): CheckHasPasswordState {
            lastResponse = response
            val body = response.body

            return if (response.isSuccess() && body != null) {
                CheckHasPasswordState.SuccessState(body)
            } else {
                // Falls back to an empty message when the body is missing or carries no message.
                CheckHasPasswordState.ErrorState(body?.message ?: "")
            }
        }
    }
}
