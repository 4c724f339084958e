/*
 * Factory definition for NotificationSettingsViewModel. It resolves the Services dependency from
 * the current Koin scope with no qualifier and no parameters, and it ignores the ParametersHolder
 * passed in.
 */
package app.bus

import br.com.dorvolio.ib.commons.services.Services
import notification.settings.NotificationSettingsViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServicesViewModelDefinition : Function2<Scope, ParametersHolder, NotificationSettingsViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): NotificationSettingsViewModel {
        return NotificationSettingsViewModel(
            scope.get(qualifier = null, clazz = Services::class, parameters = null)
        )
    }
}
