/*
 * Turns each action into a short sequence of states on the LiveData scope. Each branch emits a
 * loading state, runs the service call through RequestHandler.doRequest, then inspects the result
 * inside apply. A lost connection or expired session goes to an app-wide handler and emits nothing
 * more, so loading is the last state sent; otherwise a success state carries content or an error
 * state carries message.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.register_email_sms

import appcontext.AppContextHolder
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import androidx.lifecycle.LiveDataScope
import benefits.di.BenefitsServices
import session.SessionExpiredHandler
import app.state3.StateAction

class RegisterEmailSmsFlow(private val repository: BenefitsServices) :
    StateAction<RegisterEmailSmsAction, RegisterEmailSmsState>() {
    override suspend fun execute(
        emitter: LiveDataScope<RegisterEmailSmsState>,
        action: RegisterEmailSmsAction
    ) {
        when (action) {
            is RegisterEmailSmsAction.GetChannels -> {
                emitter.emit(RegisterEmailSmsState.LoadingChannels)
                RequestHandler.doRequest(true) {
                    repository.service.getChannelsAuth()
                }.apply {
                    // The first matching branch wins, so the connection and session checks take
                    // precedence over the hasError test.
                    when {
                        isNotConnected() -> ConnectionErrorHandler.connect(AppContextHolder.getContext())
                        isSessionExpired() -> SessionExpiredHandler.sessionExpired(AppContextHolder.getContext())
                        !hasError -> {
                            // When hasError is false, content is required to be non-null; a null
                            // here throws NullPointerException.
                            emitter.emit(RegisterEmailSmsState.SuccessGetChannels(content!!))
                        }
                        else -> {
                            emitter.emit(RegisterEmailSmsState.ErrorGetChannels(message!!))
                        }
                    }
                }
            }
            is RegisterEmailSmsAction.SendSmsEmail -> {
                emitter.emit(RegisterEmailSmsState.SendingEmailSms)
                RequestHandler.doRequest(true) {
                    repository.service.sendSmsEmail(action.registerEmailSmsResponseRequest)
                }.apply {
                    when {
                        isNotConnected() -> ConnectionErrorHandler.connect(AppContextHolder.getContext())
                        isSessionExpired() -> SessionExpiredHandler.sessionExpired(AppContextHolder.getContext())
                        !hasError -> {
                            emitter.emit(RegisterEmailSmsState.SuccessEmailSms(content!!))
                        }
                        else -> {
                            // message must be non-null in this failure case, or the !! throws.
                            emitter.emit(RegisterEmailSmsState.ErrorEmailSms(message!!))
                        }
                    }
                }
            }
        }
    }
}
