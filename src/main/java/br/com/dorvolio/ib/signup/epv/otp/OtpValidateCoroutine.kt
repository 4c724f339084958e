/*
 * Validates a signup code sent by SMS and reports the outcome as EpvOtpState emissions from the
 * view model. It switches loading on, sends the request, and switches loading off before any
 * result state is emitted.
 */
package br.com.dorvolio.ib.signup.epv.otp

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.OtpValidateRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import session.SessionExpiredHandler
import signup.epv.otp.EpvOtpViewModel

/**
 * Connection loss and session expiry switch loading off, go to app-wide handlers and return early,
 * so no further state is emitted for them.
 */
suspend fun EpvOtpViewModel.OtpValidateCoroutine(contact: String, otpCode: String) {
    emit(EpvOtpState.Loading(true))
    val request = OtpValidateRequest(contact, otpCode, "sms", "signup")
    val reply = RequestHandler.doRequest(true) { services.validateOTP(request) }

    if (reply.isNotConnected()) {
        emit(EpvOtpState.Loading(false))
        ConnectionErrorHandler.show(AppContextHolder.get())
        return
    }

    if (reply.isSessionExpired()) {
        emit(EpvOtpState.Loading(false))
        SessionExpiredHandler.handle(AppContextHolder.get())
        return
    }

    // Loading is switched off before the result so the screen clears its spinner before showing an
    // error or moving on.
    emit(EpvOtpState.Loading(false))
    when (reply) {
        is ResponseWrapper.Error -> {
            emit(EpvOtpState.Error(reply.message))
        }

        is ResponseWrapper.Success -> {
            // A success with null content emits nothing further, so loading stays off with no
            // result state.
            reply.content?.let {
                emit(EpvOtpState.Success)
            }
        }
        else -> Unit
    }
}
