package br.com.dorvolio.ib.notification

import android.app.Application
import app.event.MviViewModel
import app.storage2.SharedPrefsStore
import br.com.dorvolio.ib.commons.services.Services

/** The inbox: its messages on the server, kept in [repository], and the screen's states. */
class NotificationViewModel(services: Services, application: Application) : MviViewModel<NotificationState>() {
    val storage = SharedPrefsStore<Any>(application)
    val repository = NotificationRepository(services)

    suspend fun emitNotifications(notifications: List<NotificationItem>) =
        emit(if (notifications.isEmpty()) NotificationState.Empty else NotificationState.Success(notifications))
}
