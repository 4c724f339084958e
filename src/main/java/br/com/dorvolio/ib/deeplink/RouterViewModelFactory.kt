/*
 * This Koin definition builds a fresh DeepLinkViewModel and ignores the scope and parameters.
 */
package br.com.dorvolio.ib.deeplink

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RouterViewModelFactory : (Scope, ParametersHolder) -> DeepLinkViewModel {
    override fun invoke(scope: Scope, parameters: ParametersHolder): DeepLinkViewModel {
        return DeepLinkViewModel()
    }
}
