package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.suitability.SuitabilityProfileViewModel

/**
 * Each call creates a SuitabilityProfileViewModel with Services as its only dependency.
 */
val ServicesBasicViewModelDefinition:Function2<z30.a_2, w30.a_2, SuitabilityProfileViewModel> = { koinScope, params ->
    SuitabilityProfileViewModel(
        koinScope.b(Services::class, null, null)
    )
}
