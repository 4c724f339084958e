package app.notifications

import br.com.dorvolio.ib.notification.NotificationItem
import br.com.dorvolio.ib.notification.NotificationRepository

class DeleteNotificationLambda(private val notifier: NotificationRepository, private val source: NotificationItem) {
    /**
     * Deletes by the source item's id and returns the service response.
     */
    suspend operator fun invoke() = run {
        notifier.services.deleteNotification(source.id())
    }
}
