package br.com.dorvolio.ib

import contract.AppNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import startup.ServiceModule

internal object DefaultServiceFactory : (Scope, ParametersHolder) -> AppNavigator {
    /**
     * Ignores scope and parameters and always returns the same ServiceModule.appModule.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): AppNavigator {
        return ServiceModule.appModule
    }
}
