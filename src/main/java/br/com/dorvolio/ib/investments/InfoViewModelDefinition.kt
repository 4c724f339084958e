/*
 * Koin definition that gives InvestAmountViewModel only the AccountInfo the launcher returns for
 * the scope's Application. It uses no Services and no parameters.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import invest.amount.InvestAmountViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val InfoViewModelDefinition:Function2<Scope, ParametersHolder, InvestAmountViewModel> = { koinScope, params ->
    InvestAmountViewModel(
        InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
    )
}
