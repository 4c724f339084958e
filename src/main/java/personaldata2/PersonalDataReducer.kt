package personaldata2

import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataResult
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataViewModel

import app.state3.BaseViewModel

/**
 * Maps each result onto the latest state and changes only the fields that result carries.
 */
class PersonalDataReducer(dispatcher: PersonalDataViewModel) :
        BaseViewModel<PersonalDataState, PersonalDataResult>(dispatcher) {

    override fun reduce(result: PersonalDataResult): PersonalDataState {
        // Falls back to a default state when none has been emitted yet.
        val personalDataState = state.value?.content ?: PersonalDataState::class.java.newInstance()
        // There is no else branch, so adding a result subtype stops compilation until it is
        // handled here.
        return when (result) {
            PersonalDataResult.Initial -> {
                // Fields set by earlier results, such as message, carry over unchanged.
                personalDataState.copy(stateType = PersonalDataStateType.FourDigitsSuccessState)
            }
            is PersonalDataResult.UnlockSuccess -> {
                personalDataState.copy(stateType = PersonalDataStateType.UnlockSuccessState, message = result.message)
            }
            is PersonalDataResult.Error -> {
                // Keeps the previous message and replaces only the validation response.
                personalDataState.copy(stateType = PersonalDataStateType.ErrorState, successValidateUser = result.response)
            }
            is PersonalDataResult.SixDigits -> {
                personalDataState.copy(stateType = PersonalDataStateType.SixDigitsSuccessState, terms = result.terms)
            }
            is PersonalDataResult.Loading -> {
                personalDataState.copy(stateType = PersonalDataStateType.LoadingState, message = result.message)
            }
        }
    }
}
