/*
 * Turns each BilletEntryResult into the next RenneViaEntryStates by copying the current state and
 * overwriting only stateType and the fields that result carries. Fields a result does not touch
 * are carried over from the previous state.
 */
package payment.billet

import app.state3.BaseViewModel
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.BilletEntryAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.BilletEntryResult
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.RenneViaEntryHandler

class RenneViaEntryReducer(dispatcher: RenneViaEntryHandler) : BaseViewModel<BilletEntryAction, BilletEntryResult, RenneViaEntryStates>(dispatcher) {

    override fun reduce(result: BilletEntryResult): RenneViaEntryStates {
        // Before any state exists, it starts from a state whose fields are all null.
        val oldState = state.value?.content ?: RenneViaEntryStates()

        // Used as an expression with no else, so the compiler requires every BilletEntryResult
        // case to be handled.
        val newState: RenneViaEntryStates = when (result) {
            BilletEntryResult.LoadingResult -> {
                oldState.copy(stateType = StateType.Loading)
            }

            is BilletEntryResult.Error -> {
                // An older success is kept, so an Error after a Success leaves stateType Error
                // with success still set.
                oldState.copy(stateType = StateType.Error, title = result.title, description = result.description)
            }
            is BilletEntryResult.Success -> {
                oldState.copy(stateType = StateType.Success, success = result.success)
            }

            is BilletEntryResult.SuccessInsurance -> {
                oldState.copy(stateType = StateType.SuccessInsurance, successInsurance = result.successInsurance)
            }
        }

    return newState
    }
}
