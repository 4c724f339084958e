package br.com.dorvolio.ib.notification

import br.com.dorvolio.ib.commons.models.MessageNotificationResponse
import br.com.dorvolio.ib.commons.services.Services
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** The inbox's messages as last loaded, with their sections, and the service that serves them. */
class NotificationRepository(val services: Services) {
    var listNotificationResponse: MutableList<NotificationItem> = mutableListOf()

    fun isWithinLastMonth(notification: MessageNotificationResponse): Boolean {
        val date = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(notification.date)!!
        val monthAgo = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        return date.after(monthAgo)
    }

    fun toNotificationModels(notifications: List<MessageNotificationResponse>): List<NotificationItem> =
        notifications.map { NotificationItem.Notification(it.id, it.title, it.subtitle, it.date, !it.isLido) }
}

/** Marks a message as shown on the server. */
class MarkShownCoroutine(private val store: NotificationRepository, private val item: NotificationItem.Notification) {
    suspend operator fun invoke() = store.services.postShowedNotification(item.id)
}

object NotificationManager {
    /** Puts [item] back in the cached list, still unread when marking it failed, else read. */
    fun replaceNotification(store: NotificationRepository, item: NotificationItem.Notification, failed: Boolean) {
        val index = store.listNotificationResponse.indexOfFirst { it.id() == item.id }
        if (index >= 0) store.listNotificationResponse[index] = item.copy(isUnread = failed)
    }
}
