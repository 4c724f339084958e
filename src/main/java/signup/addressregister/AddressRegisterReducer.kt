/*
 * Turns each AddressResult into the next AddressRegisterStates by copying the last shown state and
 * changing only the fields that result carries. The handler goes straight to BaseViewModel, and
 * reduce reads its previous output from the state value that base class holds.
 */
package signup.addressregister

import app.state3.BaseViewModel
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register.AddressRegisterAction
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register.AddressRegisterHandler
import br.com.dorvolio.ib.signup.create_password_6_digits.ui.address_register.AddressResult

class AddressRegisterReducer(dispatcher: AddressRegisterHandler) : BaseViewModel<AddressRegisterAction, AddressResult, AddressRegisterStates>(dispatcher) {

    override fun reduce(result: AddressResult): AddressRegisterStates {
        val event = state.value?.content
        // Before any state exists, a blank AddressRegisterStates is the base, so the first result
        // starts from an empty message and status and null responses; content of another type
        // makes the cast throw.
        val currentState = (event ?: AddressRegisterStates()) as AddressRegisterStates

        return when (result) {
            // Loading and Idle change only stateType, so data from an earlier success or an old
            // message stays in the copy.
            AddressResult.Loading -> {
                currentState.copy(
                    stateType = AddressRegisterStateType.Loading
                )
            }

            AddressResult.Idle -> {
                currentState.copy(
                    stateType = AddressRegisterStateType.Idle
                )
            }

            is AddressResult.SuccessPostalCode -> {
                currentState.copy(
                    stateType = AddressRegisterStateType.SuccessPostalCode,
                    successPostalCode = result.successPostalCodeResult
                )
            }

            is AddressResult.ErrorPostalCode -> {
                // Both error cases write the same message field, so an ErrorClient text replaces a
                // postal-code error text and the reverse.
                currentState.copy(
                    stateType = AddressRegisterStateType.ErrorPostalCode,
                    message = result.message
                )
            }

            is AddressResult.SuccessClient -> {
                currentState.copy(
                    stateType = AddressRegisterStateType.SuccessClient,
                    successClientResponse = result.successClientResult
                )
            }

            is AddressResult.ErrorClient -> {
                currentState.copy(
                    stateType = AddressRegisterStateType.ErrorClient,
                    message = result.message
                )
            }

            is AddressResult.SuccessCheckBureauCompliance -> {
                currentState.copy(
                    stateType = AddressRegisterStateType.SuccessCheckBureauCompliance,
                    status = result.status
                )
            }
        }
    }
}
