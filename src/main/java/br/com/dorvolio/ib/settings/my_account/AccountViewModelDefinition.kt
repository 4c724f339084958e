/*
 * A Koin definition that builds ClosureReasonViewModel from the scope's Services and account info.
 * It calls getAccountInfo with the scope's Application directly instead of resolving the
 * AccountInfo single, and ignores its parameters.
 */
package br.com.dorvolio.ib.settings.my_account

import br.com.dorvolio.ib.commons.services.Services
import closereason.ClosureReasonViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object AccountViewModelDefinition : (Scope, ParametersHolder) -> ClosureReasonViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ClosureReasonViewModel {
        val services: Services = scope.get()
        val accountInfo = MyAccountActivity.getAccountInfo(scope.get())

        return ClosureReasonViewModel(services, accountInfo)
    }
}
