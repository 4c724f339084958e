/*
 * Koin definition that creates SuitabilityProfileViewModel with the Services instance resolved
 * from the scope, using no qualifier and no extra parameters.
 */
package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.suitability.SuitabilityProfileViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesBasicViewModelDefinition:Function2<Scope, ParametersHolder, SuitabilityProfileViewModel> = { koinScope, params ->
    SuitabilityProfileViewModel(
        koinScope.get(Services::class, null, null)
    )
}
