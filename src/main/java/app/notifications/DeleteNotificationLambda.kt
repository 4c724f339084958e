package app.notifications

import br.com.dorvolio.ib.notification.NotificationItem
import br.com.dorvolio.ib.notification.NotificationManager2

class DeleteNotificationLambda(private val notifier: NotificationManager2, private val source: NotificationItem) {
    /**
     * Deletes by the source item's id and returns the service response.
     */
    suspend operator fun invoke() = run {
        notifier.services.deleteNotification(source.id)
    }
}
