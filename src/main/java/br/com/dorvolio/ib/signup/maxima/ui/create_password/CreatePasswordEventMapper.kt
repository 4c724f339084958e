package br.com.dorvolio.ib.signup.maxima.ui.create_password

import app.state3.BaseViewModel

class CreatePasswordEventMapper(dispatcher: CreatePasswordUseCase) :
    BaseViewModel<CreatePasswordEvent, CreatePasswordState, createpassword.CreatePasswordState>(dispatcher) {
    // Each result updates the currently held view state, or a fresh one when none is held yet
    override fun reduce(result: CreatePasswordState): createpassword.CreatePasswordState {

        // Each branch copies the held state and changes only stateType and its own field. Earlier
        // values, such as terms, carry over.
        return when (result) {
            is CreatePasswordState.CreatePasswordLoading -> {
                // This is null when no view state has been held yet.
                val created = stateHolder.current()?.content
                // newInstance needs an accessible no-argument constructor on
                // createpassword.CreatePasswordState. Without one it throws at runtime.
                val created2 = (created ?: createpassword.CreatePasswordState::class.java.newInstance()) as createpassword.CreatePasswordState
                created2.copy(stateType = MaximaCreatePasswordState.MaximaLoadingState)
            }

            is CreatePasswordState.SuccessCreatePassword -> {
                val created = stateHolder.current()?.content
                val created2 = (created ?: createpassword.CreatePasswordState::class.java.newInstance()) as createpassword.CreatePasswordState
                created2.copy(
                    stateType = MaximaCreatePasswordState.MaximaErrorState,
                    createPasswordResponse = result.successCreatePassword
                )
            }

            is CreatePasswordState.ErrorCreatePassword -> {
                val created = stateHolder.current()?.content
                val created2 = (created ?: createpassword.CreatePasswordState::class.java.newInstance()) as createpassword.CreatePasswordState
                created2.copy(
                    stateType = MaximaCreatePasswordState.MaximaSubmittedState,
                    message = result.message
                )
            }

            is CreatePasswordState.TermsError -> {
                val created = stateHolder.current()?.content
                val created2 = (created ?: createpassword.CreatePasswordState::class.java.newInstance()) as createpassword.CreatePasswordState
                created2.copy(
                    stateType = MaximaCreatePasswordState.MaximaInvalidState,
                    message = result.message
                )
            }
            is CreatePasswordState.SuccessGetTerms -> {
                val created = stateHolder.current()?.content
                val created2 = (created ?: createpassword.CreatePasswordState::class.java.newInstance()) as createpassword.CreatePasswordState
                created2.copy(
                    stateType = MaximaCreatePasswordState.MaximaSuccessState,
                    terms = result.successGetTerms
                )
            }
        }
    }
}
