/*
 * Reduces each CreatePasswordResult into a new CreatePassword6DigitsState by copying the last
 * published state and switching its stateType. Errors also replace the message.
 */
package br.com.dorvolio.ib.signup.create_password_6_digits.ui.create_password

import app.signup.createpassword.CreatePassword6DigitsState
import app.state3.BaseViewModel

class CreatePasswordMapper(dispatcher: CreatePasswordViewModel) : BaseViewModel<CreatePasswordEvent, CreatePasswordResult, CreatePassword6DigitsState>(dispatcher) {
    override fun reduce(result: CreatePasswordResult): CreatePassword6DigitsState {
        // Class.newInstance below needs an accessible no-argument constructor on the state class,
        // or it throws at runtime.
        val event = state.value
        // Without a published state, start from a fresh default instance
        val currentState = event?.content
            ?: CreatePassword6DigitsState::class.java.newInstance()
        // Loading and Success keep whatever message the previous state held, and only Error
        // overwrites it.
        return when(result) {
            CreatePasswordResult.Loading -> currentState.copy(
                stateType = CreatePasswordState.Loading.instance
            )
            is CreatePasswordResult.SuccessCreatePassword6Digits -> currentState.copy(
                stateType = CreatePasswordState.Success.instance,
            )
            is CreatePasswordResult.Error -> currentState.copy(
                stateType = CreatePasswordState.Error.instance,
                message = result.message
            )
        }
    }
}
