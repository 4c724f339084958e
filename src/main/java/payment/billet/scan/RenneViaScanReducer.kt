/*
 * Turns each ScanResult into the next screen state by copying the current state and changing only
 * the fields for that result. Fields a branch does not set carry over. For example, after an Error
 * sets title and message, a later Success keeps them and adds success. With no published state
 * yet, the copy starts from a default instance.
 */
package payment.billet.scan

import app.event.Event
import app.state3.BaseViewModel
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.RenneViaScanUseCase
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.BilletScanAction
import br.com.dorvolio.ib.legacy.payment_billet.ui.billetScan.ScanResult

class RenneViaScanReducer(dispatcher: RenneViaScanUseCase) : BaseViewModel<BilletScanAction, ScanResult, RenneViaScanStates>(dispatcher) {

    override fun reduce(result: ScanResult): RenneViaScanStates {
        with(currentRenneViaScanStates) {
            return when (result) {
                // Loading changes only stateType and leaves any earlier response or error text as
                // it was.
                ScanResult.Loading -> copy(stateType = RenneViaScanUiState.LoadingState)
                is ScanResult.Success -> copy(stateType = RenneViaScanUiState.SuccessState, success =result.success)
                is ScanResult.SuccessInsurance -> copy(stateType = RenneViaScanUiState.SuccessInsuranceState, successInsurance =result.successInsurance)
                is ScanResult.Error -> copy(stateType = RenneViaScanUiState.ErrorState, title=result.title, message=result.message)
            }
        }
    }

    // Falls back to a default state when none has been published yet.
    private val currentRenneViaScanStates: RenneViaScanStates
        get() = (state.value as Event<*>?)?.content as RenneViaScanStates?
            ?: RenneViaScanStates::class.java.newInstance()

}
