package app.notifications

import br.com.dorvolio.ib.notification.NotificationRepository

class FetchNotificationsLambda(private val notifier: NotificationRepository) {
    /**
     * Returns the service response as the service gives it.
     */
    suspend operator fun invoke() = run {
        notifier.services.getMessageNotifications()
    }
}
