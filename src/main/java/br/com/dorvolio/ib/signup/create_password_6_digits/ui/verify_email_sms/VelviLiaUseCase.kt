/*
 * Runs each VelviLiaAction as a call on repository.service, wrapped in
 * RequestHandler.doRequest(true), and reports progress through the LiveDataScope collector. Both
 * branches follow the same sequence: a loading event, the request, then a check of the response. A
 * lost connection or an expired session goes to an app-wide handler with AppContextHolder's
 * context, and in those two cases no event follows the loading one.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms

import appcontext.AppContextHolder
import benefits.di.BenefitsServices
import br.com.dorvolio.ib.commons.models.OtpValidateResponse
import br.com.dorvolio.ib.commons.models.RegisterEmailSmsResponse
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.barcode.ConnectionErrorHandler
import androidx.lifecycle.LiveDataScope
import session.SessionExpiredHandler
import app.state3.StateAction

/**
 * Sends and validates the sign-up OTP, emitting a loading event first and then
 * a success or error event for each request.
 */
class VelviLiaUseCase(private val repository: BenefitsServices) :
    StateAction<VelviLiaAction, VelviLiaEvent>() {

    override suspend fun execute(

        collector: LiveDataScope<VelviLiaEvent>, action: VelviLiaAction
    ) {
        when (action) {
            is VelviLiaAction.SendOTP -> {
                // Emitted before the request so observers can show progress while doRequest
                // suspends.
                collector.emit(VelviLiaEvent.SendOtpLoading)
                val response = RequestHandler.doRequest(true) {
                    repository.service.sendSmsEmail(action.otpSendRequest)
                }
                when {
                    // The when takes the first matching check, so connection and session failures
                    // win over hasError.
                    response.isNotConnected() -> ConnectionErrorHandler.handle(AppContextHolder.getContext())

                    response.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.getContext())

                    else -> {
                        if (!response.hasError) {
                            // Non-error content is cast to RegisterEmailSmsResponse; null content
                            // or another type throws here instead of emitting an event.
                            val value = response.content!! as RegisterEmailSmsResponse
                            collector.emit(VelviLiaEvent.SuccessSendOtp(value))
                        } else {
                            // The error branch needs a non-null message; a null one throws before
                            // ErrorSendOtp is emitted.
                            val value = response.message!!
                            collector.emit(VelviLiaEvent.ErrorSendOtp(value))
                        }
                    }
                }
            }

            is VelviLiaAction.ValidateOTP -> {
                // Same sequence as SendOTP, using the validation events and OtpValidateResponse.
                collector.emit(VelviLiaEvent.ValidateOtpLoading)

                val response = RequestHandler.doRequest(true) {
                    repository.service.validateOTP(action.otpValidateRequest)
                }
                when {
                    response.isNotConnected() -> ConnectionErrorHandler.handle(AppContextHolder.getContext())

                    response.isSessionExpired() -> SessionExpiredHandler.handle(AppContextHolder.getContext())

                    else -> {
                        if (!response.hasError) {
                            val value = response.content!! as OtpValidateResponse
                            collector.emit(VelviLiaEvent.SuccessValidateOtp(value))
                        } else {
                            val value = response.message!!
                            collector.emit(VelviLiaEvent.ErrorValidateOtp(value))
                        }
                    }
                }
            }

        }
    }
}
