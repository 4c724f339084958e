/*
 * Builds NotificationViewModel for Koin from the scope's Services and Application. The companion's
 * shared instance is the definition that NotificationActivity's module registers, so each request
 * gets a view model created by this invoke.
 */
package br.com.dorvolio.ib.notification

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ViewModelFactory : Function2<Scope, ParametersHolder, NotificationViewModel> {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): NotificationViewModel {
        return NotificationViewModel(
            scope.get<Services>(),
            scope.get<Application>()
        )
    }


    companion object {
        val instance = ViewModelFactory()
    }
}
