/*
 * Deletes one notification on the server and, on success, removes it from the repository's shared
 * listNotificationResponse and emits the updated list to the view model. A failed request instead
 * sets the item's isRemoved flag and emits StopLoading for it; connection loss and session expiry
 * go to their app-wide handlers.
 */
package br.com.dorvolio.ib.notification

import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.notifications.DeleteNotificationLambda
import session.SessionExpiredHandler

class RemoveNotificationAction(
    private val owner: NotificationViewModel,
    private val item: NotificationItem.Notification,
) {
    suspend operator fun invoke() {

        val store = owner.repository

        val response = RequestHandler.doRequest(true) { DeleteNotificationLambda(store, item)() }

        if (response.hasError) {
            val message = response.message
            item.isRemoved = true

            owner.emit(NotificationState.StopLoading(item))
            return
        }

        if (response.isSuccess()) {
            // Matching is by id() rather than by instance, so every entry with the item's id is
            // dropped, duplicates included.
            val notificationsToRemove = store.listNotificationResponse.filter { it.id() == item.id() }
            store.listNotificationResponse.removeAll(notificationsToRemove)
            // Hand out fresh copies so the list observers see new instances
            owner.emitNotifications(
                store.listNotificationResponse.map {
                    if (it is NotificationItem.Notification) it.copy() else it
                }
            )

            return
        }

        if (response.isNotConnected()) {
            ConnectionErrorHandler.handle(AppContextHolder.getContext())
            return
        }

        if (response.isSessionExpired()) {
            SessionExpiredHandler.handle(AppContextHolder.getContext())
        }
    }
}
