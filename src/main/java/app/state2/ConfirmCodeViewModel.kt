/*
 * Reducer for the sign-up confirm-code screen. Each result copies the last UI state, or a blank
 * one, and changes only the screen step and the field that result carries. Earlier fields stay:
 * after ErrorSendOtp, the channels from SuccessGetChannels are still present.
 */
package app.state2

import app.state3.BaseViewModel
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEvent
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEventHandler
import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeResult

/** Turns the confirm-code handler's results into the screen state, keeping the earlier data. */
class ConfirmCodeViewModel(confirmCodeHandler: ConfirmCodeEventHandler) :
    BaseViewModel<ConfirmCodeEvent, ConfirmCodeResult, ConfirmCodeUiState>(confirmCodeHandler) {

    override fun reduce(result: ConfirmCodeResult): ConfirmCodeUiState {
        // The first result has no state yet, so it starts from ConfirmCodeUiState() with an empty
        // message and null data.
        val current = state.value?.content ?: ConfirmCodeUiState()
        // Used as an expression with no else, so the when covers every ConfirmCodeResult; a new
        // result type will not compile until it is handled here.
        return when (result) {
            ConfirmCodeResult.Loading -> current.copy(screenState = ScreenState.Loading.INSTANCE)
            // Idle maps to the LoadingSend step. Successes leave errorMessage as it was, so an old
            // error text stays until another error replaces it.
            ConfirmCodeResult.Idle -> current.copy(screenState = ScreenState.LoadingSend.INSTANCE)
            is ConfirmCodeResult.SuccessGetChannels ->
                current.copy(screenState = ScreenState.SuccessChannels.INSTANCE, channels = result.successChannels)
            is ConfirmCodeResult.ErrorGetChannels ->
                current.copy(screenState = ScreenState.ErrorChannels.INSTANCE, errorMessage = result.message)
            is ConfirmCodeResult.SuccessSendOtp ->
                current.copy(screenState = ScreenState.SuccessSendOtp.INSTANCE, sendOtpResponse = result.successSendOtp)
            is ConfirmCodeResult.ErrorSendOtp ->
                current.copy(screenState = ScreenState.ErrorSendOtp.INSTANCE, errorMessage = result.message)
            is ConfirmCodeResult.SuccessValidateOtp ->
                current.copy(screenState = ScreenState.SuccessValidateOtp.INSTANCE, validateOtpResponse = result.successValidateOtp)
            is ConfirmCodeResult.ErrorValidateOtp ->
                current.copy(screenState = ScreenState.ErrorValidateOtp.INSTANCE, errorMessage = result.message)
        }
    }
}
