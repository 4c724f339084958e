package velvilia

import app.state3.BaseViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaEvent
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaUseCase

class VelviLiaReducer(dispatcher: VelviLiaUseCase) :
    BaseViewModel<VelviLiaAction, VelviLiaEvent, VelviLiaStates>(dispatcher) {
    override fun reduce(result: VelviLiaEvent): VelviLiaStates {
        // If no state has been published yet, reduction starts from the defaults.
        val currentState = state.value?.content ?: VelviLiaStates()
        // Each branch copies the current state and changes only stateType and that event's own
        // field. Earlier messages and responses carry over to later states.
        return when (result) {
            VelviLiaEvent.ValidateOtpLoading -> currentState.copy(
                stateType = LanralorReasonState.EntryViewHolder
            )

            VelviLiaEvent.SendOtpLoading -> currentState.copy(
                stateType = LanralorReasonState.Filter2
            )

            is VelviLiaEvent.SuccessSendOtp -> {
                currentState.copy(
                    stateType = LanralorReasonState.FilterViewHolder,
                    otpSendResponse = result.successSendOtp

                )
            }

            is VelviLiaEvent.ErrorSendOtp -> {
                // This message is kept after later success events, because those copies never
                // clear it.
                currentState.copy(
                    stateType = LanralorReasonState.ErrorEvent,
                    message = result.message

                )
            }

            is VelviLiaEvent.SuccessValidateOtp -> {
                // otpSendResponse from an earlier send is kept alongside the validation response.
                currentState.copy(
                    stateType = LanralorReasonState.FilterClickListener,
                    otpValidateResponse = result.successValidateOtp
                )
            }

            is VelviLiaEvent.ErrorValidateOtp -> {
                currentState.copy(
                    stateType = LanralorReasonState.BalanceViewHolder,
                    message = result.message

                )
            }
        }
    }
}
