/*
 * Runs the one-time-code step for editing a phone number or e-mail address: sendOtp asks the
 * backend to send a code by SMS or e-mail, and validateOtp submits the code the user typed. Each
 * method launches a coroutine, builds a request whose flow value is derived the same way from the
 * edited data and type, and emits ValidateOtpState values. The sequence is: switch a loading flag
 * on, run the service call through RequestHandler, switch the flag off, then emit an error message
 * or a success state. A lost connection or an expired session goes to an app-wide handler instead
 * of being emitted as a state.
 */
package br.com.dorvolio.ib.profile.validateOtp

import app.barcode.ConnectionErrorHandler
import app.event.MviViewModel
import app.form.sanitize
import br.com.dorvolio.ib.commons.models.OtpSendRequestKeyPix
import br.com.dorvolio.ib.commons.models.OtpValidatePixKeyRequest
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.profile.EditAction
import appcontext.AppContextHolder
import session.SessionExpiredHandler
import kotlinx.coroutines.Job

class EditProfileOtpController(
    val service: Services
) :
    MviViewModel<ValidateOtpState>() {

    /**
     * Returns the launched Job so the caller can cancel or join it. The code is not checked here,
     * so an empty code is still sent.
     */
    fun validateOtp(code: String, data: String, type: EditAction): Job = launch {
        val request = if (type == EditAction.PHONE) {
            OtpValidatePixKeyRequest(
                type = "sms",
                code = code,
                flow = "update_cliente_phone_${data.sanitize()}"
            )
        } else {
            OtpValidatePixKeyRequest(
                type = "email",
                code = code,
                flow = "update_cliente_email_${data}"
            )
        }

        // Every path that returns normally emits LoadingState(false) exactly once after this, so
        // the flag is not left on.
        emit(ValidateOtpState.LoadingState(true))

        val response = RequestHandler.doRequest(true) {
            service.validateOtpEditProfile(request)
        }

        when {
            // Both early branches emit LoadingState(false) before they return.
            response.isNotConnected() -> {
                emit(ValidateOtpState.LoadingState(false))
                ConnectionErrorHandler.show(AppContextHolder.getContext())
                return@launch
            }

            response.isSessionExpired() -> {
                emit(ValidateOtpState.LoadingState(false))
                SessionExpiredHandler.handle(AppContextHolder.getContext())
                return@launch
            }
        }

        emit(ValidateOtpState.LoadingState(false))

        // A Success with null content emits nothing more, and neither does any other
        // ResponseWrapper type.
        when (response) {
            is ResponseWrapper.Error -> {
                emit(ValidateOtpState.ErrorState(response.message))
            }

            is ResponseWrapper.Success -> {
                response.content?.let {
                    emit(ValidateOtpState.ValidateSuccessState)
                }
            }
            else -> Unit
        }
    }

    /**
     * Builds the same flow value as validateOtp for the same type and data, so both calls should
     * get identical data. It reports progress through ResendLoadingState, so a resend is kept
     * apart from LoadingState.
     */
    fun sendOtp(type: EditAction, data: String): Job = launch {
        val request = if (type == EditAction.PHONE) {
            OtpSendRequestKeyPix(
                to = data.sanitize(),
                type = "sms",
                flow = "update_cliente_phone_${data.sanitize()}"
            )
        } else {
            OtpSendRequestKeyPix(
                to = data,
                type = "email",
                flow = "update_cliente_email_${data}"
            )
        }

        emit(ValidateOtpState.ResendLoadingState(true))

        val response = RequestHandler.doRequest(true) {
            service.sendOtpEditProfile(request)
        }

        when {
            // As in validateOtp, these branches emit ResendLoadingState(false) before they return.
            response.isNotConnected() -> {
                emit(ValidateOtpState.ResendLoadingState(false))
                ConnectionErrorHandler.show(AppContextHolder.getContext())
                return@launch
            }

            response.isSessionExpired() -> {
                emit(ValidateOtpState.ResendLoadingState(false))
                SessionExpiredHandler.handle(AppContextHolder.getContext())
                return@launch
            }
        }

        emit(ValidateOtpState.ResendLoadingState(false))

        // A sent code only returns the state to IdleState; ValidateSuccessState comes from
        // validateOtp alone.
        when (response) {
            is ResponseWrapper.Error -> {
                emit(ValidateOtpState.ErrorState(response.message))
            }

            is ResponseWrapper.Success -> {
                response.content?.let {
                    emit(ValidateOtpState.IdleState)
                }
            }
            else -> Unit
        }

    }
}
