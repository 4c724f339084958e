package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.investment.args.InvestmentOptionsViewModel

/**
 * Each call builds a new InvestmentOptionsViewModel, passing only Services.
 */
val ServicesSingleViewModelDefinition:Function2<z30.a_2, w30.a_2, InvestmentOptionsViewModel> = { koinScope, params ->
    InvestmentOptionsViewModel(
        koinScope.b(Services::class, null, null)
    )
}
