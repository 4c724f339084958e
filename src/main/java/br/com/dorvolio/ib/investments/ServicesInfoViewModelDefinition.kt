/*
 * Koin definition for InvestSummaryFactory that combines, in this constructor order, Services from
 * the scope and the AccountInfo the launcher returns for the scope's Application.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import invest.summary.nav.InvestSummaryFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesInfoViewModelDefinition:Function2<Scope, ParametersHolder, InvestSummaryFactory> = { koinScope, params ->
    InvestSummaryFactory(
        koinScope.get(Services::class, null, null),
        InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
    )
}
