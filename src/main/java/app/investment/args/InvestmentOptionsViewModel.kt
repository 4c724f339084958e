/*
 * A view model built on MviViewModel with OptionsState that holds the services dependency and an
 * optional list of titled product groups.
 */
package app.investment.args

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.InvestmentProduct
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.invest.options.OptionsState

class InvestmentOptionsViewModel(val services: Services) : MviViewModel<OptionsState>() {
    var investmentGroups: List<Pair<String, List<InvestmentProduct>>>? = null
}
