/*
 * Koin definition that builds an ApplicationViewModel from the Application resolved in the scope;
 * the passed parameters are never read.
 */
package app.di3

import android.app.Application
import viewmodel.ApplicationViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ApplicationViewModelDefinition : Function2<Scope, ParametersHolder, ApplicationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ApplicationViewModel =
        ApplicationViewModel(
            application = scope.get<Application>()
        )
}
