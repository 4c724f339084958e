/*
 * Runs the network call for each confirm-code event and emits the outcome into a LiveData scope.
 * Each branch follows the same order: emit a progress state, run the call through RequestHandler,
 * then check connectivity, then session expiry, and only then emit a success result with the cast
 * content or an error result with the message. When either check fails, a handler is shown and
 * execute returns without emitting a result.
 */
package br.com.dorvolio.ib.signup.maxima.ui.confirm_code

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.models.ChannelsResponse
import br.com.dorvolio.ib.commons.models.OtpSendResponse
import br.com.dorvolio.ib.commons.models.OtpValidateResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import androidx.lifecycle.LiveDataScope
import services.holder.ServicesHolder
import session.SessionExpiredHandler
import app.state3.StateAction

class ConfirmCodeEventHandler(
    val repository: ServicesHolder,
) : StateAction<ConfirmCodeEvent, ConfirmCodeResult>() {
    override suspend fun execute(action: LiveDataScope<ConfirmCodeResult>, event: ConfirmCodeEvent) {
        when (event) {
            is ConfirmCodeEvent.SendOTP -> {
                // SendOTP emits Idle before its request, while ValidateOTP and GetChannels emit
                // Loading.
                action.emit(ConfirmCodeResult.Idle)
                RequestHandler.instance.doRequest(true) {
                    repository.service.sendOTP(event.otpSendRequest)
                }.run {
                    // Because run is inline, this return leaves execute itself, so nothing follows
                    // the Idle already emitted.
                    if (isNotConnected()) {
                        ConnectionErrorHandler.show(AppContextHolder.context())
                        return
                    }
                    // Session expiry is checked only when the connection succeeded, so a device
                    // that is offline never reaches this handler.
                    if (isSessionExpired()) {
                        SessionExpiredHandler.handle(AppContextHolder.context())
                        return
                    }
                    if (!hasError) {
                        // The success path requires content to be non-null and of this response
                        // type; message is likewise required on the error path.
                        val successResponse = content!! as OtpSendResponse
                        action.emit(ConfirmCodeResult.SuccessSendOtp(successResponse))
                    } else {
                        action.emit(ConfirmCodeResult.ErrorSendOtp(message!!))
                    }
                }
            }
            is ConfirmCodeEvent.ValidateOTP -> {
                action.emit(ConfirmCodeResult.Loading)

                RequestHandler.instance.doRequest(true) {
                    repository.service.validateOTP(event.otpValidateRequest)
                }.run {
                    if (isNotConnected()) {
                        ConnectionErrorHandler.show(AppContextHolder.context())
                        // Observers see Loading as the last state when the device is offline,
                        // since no result is emitted after it.
                        return
                    }
                    if (isSessionExpired()) {
                        SessionExpiredHandler.handle(AppContextHolder.context())
                        return
                    }
                    if (!hasError) {
                        val successResponse = content!! as OtpValidateResponse
                        action.emit(ConfirmCodeResult.SuccessValidateOtp(successResponse))
                    } else {
                        action.emit(ConfirmCodeResult.ErrorValidateOtp(message!!))
                    }
                }
            }
            is ConfirmCodeEvent.GetChannels -> {
                action.emit(ConfirmCodeResult.Loading)

                // The response is held in a variable here, but it is processed with the same
                // checks as the other two branches.
                val response = RequestHandler.instance.doRequest(true) {
                    repository.service.getChannels(event.channelsRequest)
                }
                response.run {
                    if (isNotConnected()) {
                        ConnectionErrorHandler.show(AppContextHolder.context())
                        return
                    }
                    if (isSessionExpired()) {
                        SessionExpiredHandler.handle(AppContextHolder.context())
                        return
                    }
                    if (!hasError) {
                        // The runtime check covers only the List itself, not the type of its
                        // elements.
                        val successResponse = content!! as List<ChannelsResponse>
                        action.emit(ConfirmCodeResult.SuccessGetChannels(successResponse))
                    } else {
                        action.emit(ConfirmCodeResult.ErrorGetChannels(message!!))
                    }
                }
            }
        }
    }
}
