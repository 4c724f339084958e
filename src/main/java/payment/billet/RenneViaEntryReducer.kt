package payment.billet

import app.state3.BaseViewModel
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.BilletEntryResult
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetEntry.RenneViaEntryHandler

class RenneViaEntryReducer(dispatcher: RenneViaEntryHandler) : BaseViewModel(dispatcher) {

    /**
     * Any result that is not a BilletEntryResult fails the cast with ClassCastException.
     */
    override fun reduce(result: Any?): RenneViaEntryStates {

        (result as BilletEntryResult)

        // Falls back to an empty state when nothing has been emitted yet.
        val oldState = (state.d()?.content ?: RenneViaEntryStates()) as RenneViaEntryStates

        // Each branch copies the previous state, so fields it doesn't set persist. A title from an
        // earlier error stays after a later success.
        val newState: RenneViaEntryStates = when (result) {
            BilletEntryResult.LoadingResult -> {
                oldState.copy(stateType = CreatePasswordStatus.Loading)
            }

            is BilletEntryResult.ErrorResult -> {
                oldState.copy(stateType = CreatePasswordStatus.Error, title = result.title, description = result.message)
            }
            is BilletEntryResult.SuccessResult -> {
                oldState.copy(stateType = CreatePasswordStatus.Success, success = result.success)
            }

            is BilletEntryResult.SuccessInsuranceResult -> {
                oldState.copy(stateType = CreatePasswordStatus.SuccessInsurance, successInsurance = result.successInsurance)
            }
        }

    return newState
    }
}
