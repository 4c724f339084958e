/*
 * Sends and validates the OTP for a Pix key: each call launches a coroutine that emits loading
 * state, runs the request and maps the ResponseWrapper to a ConfirmKeyState; validation is
 * delegated to ValidatePixKeyCoroutine, which emits through this view model.
 */
package br.com.dorvolio.ib.pix.pix_generate_keys.confirm_key

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import kotlinx.coroutines.Job
import app.event.MviViewModel
import session.SessionExpiredHandler

class OtpKeyPixSender(val services: Services) : MviViewModel<ConfirmKeyState>() {
     fun sendKeyPix(request: OtpSendRequestKeyPix): Job = launch {
        emit(ConfirmKeyState.ResendLoadingState(true))
        val response = RequestHandler.instance.doRequest(true) {
            services.sendOTPKeyPix(request)
        }
        // Lost connection or expired session go to global handlers and return before
        // ResendLoadingState(false) is emitted.
        if (response.isNotConnected()) {
            ConnectionErrorHandler.handleNoConnection(AppContextHolder.getContext())
            return@launch
        }
        if (response.isSessionExpired()) {
            SessionExpiredHandler.handleSessionExpired(AppContextHolder.getContext())
            return@launch
        }

        emit(ConfirmKeyState.ResendLoadingState(false))
        when (response) {
            is ResponseWrapper.Error -> emit(ConfirmKeyState.FailureState(response.message))
            is ResponseWrapper.Success -> response.content?.let {
                emit(
                    ConfirmKeyState.SendOtpSuccessState(
                        it
                    )
                )
            }
            else -> Unit
        }
    }

    /**
     * Passes this instance so the validator reaches services and emit.
     */
    fun validateOtp(request: OtpValidatePixKeyRequest): Job = launch { ValidatePixKeyCoroutine(this@OtpKeyPixSender, request).validate() }
}
