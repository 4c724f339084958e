/*
 * Koin definition that creates a SuitabilityFlow from the Services instance resolved in the scope
 * with no qualifier. The passed parameters are never read.
 */
package br.com.dorvolio.ib.investments

import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.investments.invest.adequacy.SuitabilityFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

val AdequacyViewModelDefinition:Function2<Scope, ParametersHolder, SuitabilityFlow> = { koinScope, params ->
    SuitabilityFlow(
        koinScope.get(Services::class, null, null)
    )
}
