/*
 * Turns each result the create-password use case emits into the screen's view state by copying the
 * state already held and changing only the fields that result concerns. Every branch takes the
 * same path: read the current content, fall back to a new instance through reflection, then copy
 * with a new stateType and at most one payload, so fields from earlier results carry over.
 */
package br.com.dorvolio.ib.signup.maxima.ui.create_password

import app.state3.BaseViewModel

class CreatePasswordEventMapper(dispatcher: CreatePasswordUseCase) :
    BaseViewModel<CreatePasswordEvent, CreatePasswordState, createpassword.CreatePasswordStates>(dispatcher) {
    // Each result updates the currently held view state, or a fresh one when none is held yet
    override fun reduce(result: CreatePasswordState): createpassword.CreatePasswordStates {

        // The when covers every subclass of the sealed result type with no else, so adding a
        // result subclass will not compile until it gets a branch here.
        return when (result) {
            is CreatePasswordState.CreatePasswordLoading -> {
                val created = state.value?.content
                // newInstance needs an accessible no-argument constructor on
                // createpassword.CreatePasswordStates. Without one it throws at runtime.
                val created2 = (created ?: createpassword.CreatePasswordStates::class.java.newInstance()) as createpassword.CreatePasswordStates
                // Only stateType changes, so terms or a message already held stay in the loading
                // state.
                created2.copy(stateType = PasswordCreationState.MaximaLoadingState.instance)
            }

            is CreatePasswordState.SuccessCreatePassword -> {
                val created = state.value?.content
                val created2 = (created ?: createpassword.CreatePasswordStates::class.java.newInstance()) as createpassword.CreatePasswordStates
                // A message left by an earlier error is not cleared here and stays next to the new
                // response.
                created2.copy(
                    stateType = PasswordCreationState.MaximaSubmittedState.instance,
                    createPasswordResponse = result.successCreatePassword
                )
            }

            is CreatePasswordState.ErrorCreatePassword -> {
                val created = state.value?.content
                val created2 = (created ?: createpassword.CreatePasswordStates::class.java.newInstance()) as createpassword.CreatePasswordStates
                created2.copy(
                    stateType = PasswordCreationState.MaximaErrorState.instance,
                    message = result.message
                )
            }

            is CreatePasswordState.TermsError -> {
                val created = state.value?.content
                val created2 = (created ?: createpassword.CreatePasswordStates::class.java.newInstance()) as createpassword.CreatePasswordStates
                // A terms failure maps to InvalidState, not to the Maxima error state used when
                // the password post fails.
                created2.copy(
                    stateType = PasswordCreationState.InvalidState.instance,
                    message = result.message
                )
            }
            is CreatePasswordState.SuccessGetTerms -> {
                val created = state.value?.content
                val created2 = (created ?: createpassword.CreatePasswordStates::class.java.newInstance()) as createpassword.CreatePasswordStates
                created2.copy(
                    stateType = PasswordCreationState.SuccessState.instance,
                    terms = result.successGetTerms
                )
            }
        }
    }
}
