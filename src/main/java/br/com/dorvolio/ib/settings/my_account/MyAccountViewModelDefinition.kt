/*
 * A Koin definition for LanralorIntroViewModel that takes a SavedStateHandle from the first
 * injected parameter, so resolving it without that parameter fails. It also takes Services from
 * the scope and the account info from getAccountInfo.
 */
package br.com.dorvolio.ib.settings.my_account

import androidx.lifecycle.SavedStateHandle
import br.com.dorvolio.ib.commons.services.Services
import lanralor.navigation.LanralorIntroViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MyAccountViewModelDefinition : (Scope, ParametersHolder) -> LanralorIntroViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): LanralorIntroViewModel {
        val (savedStateHandle: SavedStateHandle) = parametersHolder
        val services: Services = scope.get()
        val accountInfo = MyAccountActivity.getAccountInfo(scope.get())

        return LanralorIntroViewModel(savedStateHandle, services, accountInfo)
    }
}
