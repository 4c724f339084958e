/*
 * Marks an unread notification as shown on the server and records the outcome through
 * NotificationManager.replaceNotification, passing true after an error response and false after
 * success or any other unhandled outcome. Items that are already read skip the request. In every
 * case the current repository list is emitted at the end, so the screen follows the repository.
 */
package br.com.dorvolio.ib.notification

import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.utils.RequestHandler
import session.SessionExpiredHandler

class UpdateNotificationStatusAction(
    private val owner: NotificationViewModel,
    private val item: NotificationItem.Notification,
) {
    suspend operator fun invoke() {

        val store = owner.repository

        if (item.isUnread) {
            val response = RequestHandler.doRequest(true) { MarkShownCoroutine(store, item)() }

            if (response.hasError) {
                NotificationManager.replaceNotification(store, item, true)
            } else if (response.isSuccess()) {
                NotificationManager.replaceNotification(store, item, false)
            } else {
                // Connection loss and session expiry only call their handlers and leave the stored
                // item as it is; the list is still emitted below.
                if (response.isNotConnected()) {
                    ConnectionErrorHandler.handle(AppContextHolder.getContext())
                } else if (response.isSessionExpired()) {
                    SessionExpiredHandler.handle(AppContextHolder.getContext())
                } else {
                    NotificationManager.replaceNotification(store, item, false)
                }
            }
        }

        // Hand out fresh copies so the list observers see new instances
        owner.emitNotifications(
            store.listNotificationResponse.map {
                if (it is NotificationItem.Notification) it.copy() else it
            }
        )
    }
}
