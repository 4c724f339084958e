/*
 * Koin definition that creates SuitabilityIntroViewModel with Services from the scope. The
 * ParametersHolder argument is received but not used.
 */
package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.suitability.nav.SuitabilityIntroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesDetailViewModelDefinition:Function2<Scope, ParametersHolder, SuitabilityIntroViewModel> = { koinScope, params ->
        SuitabilityIntroViewModel(
            koinScope.get(Services::class, null, null)
        )
}
