/*
 * Closed set of states the loader emits: a loading flag, an error message, named product groups,
 * or unavailability.
 */
package br.com.dorvolio.ib.investments.invest.options

import br.com.dorvolio.ib.commons.models.InvestmentProduct

sealed class OptionsState {
    class LoadingState(val loading: Boolean) : OptionsState()
    class ErrorState(val message: String) : OptionsState()
    class GroupedProductsState(val investmentGroup: List<Pair<String, List<InvestmentProduct>>>) : OptionsState()
    object UnavailableState : OptionsState()
}
