/*
 * Koin definition that constructs InvestmentsViewModel from Services and the Application, both
 * resolved in the scope, rather than from AccountInfo.
 */
package br.com.dorvolio.ib.investments

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesAppViewModelDefinition:Function2<Scope, ParametersHolder, InvestmentsViewModel> = { koinScope, params ->
    InvestmentsViewModel(
        koinScope.get(Services::class, null, null),
        koinScope.get(Application::class, null, null)
    )
}
