/*
 * Koin definition that creates RequirementSuitabilityViewModel from the scope's Services, resolved
 * by class with a null qualifier and a null parameter supplier.
 */
package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.investments.requirement.RequirementSuitabilityViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val ServicesFeatureViewModelDefinition:Function2<Scope, ParametersHolder, RequirementSuitabilityViewModel> = { koinScope, params ->
    RequirementSuitabilityViewModel(koinScope.get(Services::class, null, null))
}
