package app.notifications

import br.com.dorvolio.ib.notification.NotificationManager2

class FetchNotificationsLambda(private val notifier: NotificationManager2) {
    /**
     * Returns the service result untyped, so callers must cast it themselves.
     */
    suspend operator fun invoke(): Any? {
        return notifier.services.getMessageNotifications()
    }
}
