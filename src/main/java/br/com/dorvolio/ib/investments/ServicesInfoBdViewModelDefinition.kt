/*
 * Koin definition for ConfirmRescueViewModel that passes Services from the scope and the
 * AccountInfo the activity launcher returns for the scope's Application. Resolution parameters are
 * ignored.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import app.investments.rescue.ConfirmRescueViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesInfoBdViewModelDefinition:Function2<Scope, ParametersHolder, ConfirmRescueViewModel> = { koinScope, params ->
        ConfirmRescueViewModel(
            koinScope.get(Services::class, null, null),
            InvestmentsActivity.launcher.getAccountInfo(koinScope.get(Application::class, null, null))
        )
}
