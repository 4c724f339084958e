/*
 * Koin definition that builds an IncomePdfViewModel from the scope's Services instance and ignores
 * any parameters passed in.
 */
package br.com.dorvolio.ib.home

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import br.com.dorvolio.ib.commons.services.Services
import income.IncomePdfViewModel

object ViewModelFactory: Function2<Scope, ParametersHolder, IncomePdfViewModel> {
    override fun invoke(p1: Scope, p2: ParametersHolder): IncomePdfViewModel {
        return IncomePdfViewModel(
            service = p1.get(Services::class)
        )
    }
}
