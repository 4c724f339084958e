/*
 * Holds the Services dependency and a nullable list of notification settings for a
 * PushNotificationState screen.
 */
package notification.settings

import app.event.MviViewModel
import br.com.dorvolio.ib.commons.models.NotificationModel
import br.com.dorvolio.ib.commons.services.Services
import br.com.dorvolio.ib.settings.push_notification.PushNotificationState

class NotificationSettingsViewModel(val services: Services) : MviViewModel<PushNotificationState>() {
    var notifications: List<NotificationModel>? = null
}
