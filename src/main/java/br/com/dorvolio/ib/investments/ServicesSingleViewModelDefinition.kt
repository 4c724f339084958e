/*
 * Koin definition that builds InvestmentOptionsViewModel from the Services instance resolved in
 * the scope, with no qualifier and no parameters read.
 */
package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.investment.args.InvestmentOptionsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesSingleViewModelDefinition:Function2<Scope, ParametersHolder, InvestmentOptionsViewModel> = { koinScope, params ->
    InvestmentOptionsViewModel(
        koinScope.get(Services::class, null, null)
    )
}
