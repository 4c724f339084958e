/*
 * Registers NotificationSettingsViewModel as a Koin factory, so each lookup builds a new instance
 * through ServicesViewModelDefinition.
 */
package app.bus

import notification.settings.NotificationSettingsViewModel
import org.koin.core.module.Module

object ServicesModule: Function1<Module, Unit> {
   override fun invoke(module: Module) {
       module.factory<NotificationSettingsViewModel>(definition = ServicesViewModelDefinition)
   }
}
