/*
 * Sends a one-time-code request for the given phone and email and reports progress to the details
 * view model as a sequence of states. Loading is switched on before the call and off on every
 * outcome. Connection loss and an expired session are passed to app-wide handlers. A server error
 * becomes an error state, and a success with content triggers navigation to the code-entry step.
 */
package br.com.dorvolio.ib.signup.epv.details

import app.barcode.ConnectionErrorHandler
import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.EpvOtpRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import epv.signup.ui.EpvDetailsViewModel
import kotlinx.coroutines.CoroutineScope
import session.SessionExpiredHandler

/**
 * The class is itself a suspend function of a CoroutineScope, so an instance runs by being
 * invoked; the body never uses the scope argument.
 */
internal class OtpSendCollector(
    private val flow: EpvDetailsViewModel,
    private val phone: String,
    private val email: String,
) : suspend (CoroutineScope) -> Unit {
    // Send OTP method
    override suspend fun invoke(scope: CoroutineScope) {
        flow.emit(EpvDetailsState.LoadingState(true))
        val request = EpvOtpRequest(phone, email)
        val response = RequestHandler.doRequest(true) {
            flow.services.sendOtp(request)
        }
        when {
            // Connection and session-expiry cases switch loading off and are handled here without
            // emitting an error state.
            response.isNotConnected() -> {
                flow.emit(EpvDetailsState.LoadingState(false))
                ConnectionErrorHandler.show(AppContextHolder.getContext())
            }
            response.isSessionExpired() -> {
                flow.emit(EpvDetailsState.LoadingState(false))
                SessionExpiredHandler.handle(AppContextHolder.getContext())
            }
            else -> {
                flow.emit(EpvDetailsState.LoadingState(false))
                when (response) {
                    is ResponseWrapper.Error -> flow.emit(EpvDetailsState.ErrorState(response.message))
                    is ResponseWrapper.Success -> response.content?.let {
                        flow.emit(EpvDetailsState.NavigateToOtpState)
                    }
                    else -> {}
                }
            }
        }
    }
}
