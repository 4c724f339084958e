/*
 * Turns each PersonalDataResult into the next PersonalDataState. It builds on the state the base
 * view model already holds, so each result updates an accumulated state rather than replacing it.
 */
package personaldata2

import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataResult
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.LanralorReasonState
import br.com.dorvolio.ib.signup.maxima.ui.personal_data.PersonalDataHandler

import app.state3.BaseViewModel

class PersonalDataReducer(dispatcher: PersonalDataHandler) :
        BaseViewModel<LanralorReasonState, PersonalDataResult, PersonalDataState>(dispatcher) {

    /**
     * Terms results leave stateType untouched, so after a Success validation the type stays
     * Success while terms are added; both error results set the same Error type and message.
     */
    override fun reduce(result: PersonalDataResult): PersonalDataState {
        // Falls back to a default state when none has been emitted yet.
        val personalDataState = state.value?.content ?: PersonalDataState::class.java.newInstance()
        // Each branch changes only the fields that result carries; the others carry over.
        return when (result) {
            // Loading switches only stateType, so any earlier message, validated user and terms
            // remain in the state.
            PersonalDataResult.Loading -> personalDataState.copy(stateType = PersonalDataStateType.Loading)
            is PersonalDataResult.SuccessValidateUser ->
                personalDataState.copy(stateType = PersonalDataStateType.Success, successValidateUser = result.successValidate)
            is PersonalDataResult.ErrorValidateUser ->
                personalDataState.copy(stateType = PersonalDataStateType.Error, message = result.message)
            is PersonalDataResult.SuccessGetTerms -> personalDataState.copy(terms = result.successGetTerms)
            is PersonalDataResult.ErrorGetTerms ->
                personalDataState.copy(stateType = PersonalDataStateType.Error, message = result.message)
        }
    }
}
