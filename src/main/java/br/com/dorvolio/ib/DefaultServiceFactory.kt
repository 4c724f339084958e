package br.com.dorvolio.ib

import app.navigation.IAppNavigator
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object DefaultServiceFactory : (Scope, ParametersHolder) -> IAppNavigator {
    /**
     * Ignores scope and parameters and always returns the app.bus.AppNavigator object.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): IAppNavigator {
        return app.bus.AppNavigator
    }
}
