/*
 * Turns each VelviLiaEvent into the next VelviLiaState. reduce copies the current state and
 * changes only stateType and the one field the event carries, so values set by earlier events stay
 * in place. For example, after SuccessSendOtp and then ErrorValidateOtp, otpSendResponse is still
 * kept.
 */
package velvilia

import app.state3.BaseViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaAction
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaEvent
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaUseCase

class VelviLiaReducer(dispatcher: VelviLiaUseCase) :
    BaseViewModel<VelviLiaAction, VelviLiaEvent, VelviLiaState>(dispatcher) {
    override fun reduce(result: VelviLiaEvent): VelviLiaState {
        // Falls back to an all-default state when state has no value or no content, as before the
        // first event.
        val currentState = state.value?.content ?: VelviLiaState()
        return when (result) {
            // Loading events change only stateType; message and both responses keep their earlier
            // values.
            VelviLiaEvent.ValidateOtpLoading -> currentState.copy(
                stateType = VelviLiaStateType.Loading
            )

            VelviLiaEvent.SendOtpLoading -> currentState.copy(
                stateType = VelviLiaStateType.LoadStateResend
            )

            is VelviLiaEvent.SuccessSendOtp -> {
                currentState.copy(
                    stateType = VelviLiaStateType.SuccessSendOtp,
                    otpSendResponse = result.successSendOtp

                )
            }

            is VelviLiaEvent.ErrorSendOtp -> {
                // An error sets message but leaves any otpSendResponse from an earlier success
                // untouched.
                currentState.copy(
                    stateType = VelviLiaStateType.ErrorSendOtp,
                    message = result.message

                )
            }

            is VelviLiaEvent.SuccessValidateOtp -> {
                currentState.copy(
                    stateType = VelviLiaStateType.SuccessValidateOtp,
                    otpValidateResponse = result.successValidateOtp
                )
            }

            is VelviLiaEvent.ErrorValidateOtp -> {
                currentState.copy(
                    stateType = VelviLiaStateType.ErrorValidateOtp,
                    message = result.message

                )
            }
        }
    }
}
