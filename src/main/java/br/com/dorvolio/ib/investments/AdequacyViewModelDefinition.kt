package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.invest.adequacy.SuitabilityFlow

/**
 * Despite the name, this yields a SuitabilityFlow built from Services alone.
 */
val AdequacyViewModelDefinition:Function2<z30.a_2, w30.a_2, SuitabilityFlow> = { koinScope, params ->
    SuitabilityFlow(
        koinScope.b(Services::class, null, null)
    )
}
