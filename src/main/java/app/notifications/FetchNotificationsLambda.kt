package app.notifications

import br.com.dorvolio.ib.notification.NotificationManager2

class FetchNotificationsLambda(private val notifier: NotificationManager2) {
    /**
     * Returns the service response as the service gives it.
     */
    suspend operator fun invoke() = run {
        notifier.services.getMessageNotifications()
    }
}
