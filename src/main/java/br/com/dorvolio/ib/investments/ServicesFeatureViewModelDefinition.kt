package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.investments.requirement.RequirementSuitabilityViewModel

/**
 * Each call creates a new RequirementSuitabilityViewModel that holds only Services.
 */
val ServicesFeatureViewModelDefinition:Function2<z30.a_2, w30.a_2, RequirementSuitabilityViewModel> = { koinScope, params ->
    RequirementSuitabilityViewModel(koinScope.b(Services::class, null, null))
}
