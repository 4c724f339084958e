package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import app.suitability.nav.SuitabilityIntroViewModel

/**
 * Each call constructs a fresh SuitabilityIntroViewModel from Services alone.
 */
val ServicesDetailViewModelDefinition:Function2<z30.a_2, w30.a_2, SuitabilityIntroViewModel> = { koinScope, params ->
        SuitabilityIntroViewModel(
            koinScope.b(Services::class, null, null)
        )
}
