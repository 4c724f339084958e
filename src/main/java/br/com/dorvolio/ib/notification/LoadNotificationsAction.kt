/*
 * Loads the user's notifications into the notification view model as a sequence of states: Loading
 * first, then Empty, Error or a grouped list. Fetched items are split into unread, read within the
 * last month and older read, each sorted by its own comparator and preceded by a header item. The
 * grouped list is saved in the repository's listNotificationResponse, which the remove and
 * status-update actions in this package later read and change.
 */
package br.com.dorvolio.ib.notification

import appcontext.AppContextHolder
import app.barcode.ConnectionErrorHandler
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import app.notifications.FetchNotificationsLambda
import app.notifications.NotificationDateComparator
import app.notifications.NotificationDateOrderComparator
import app.notifications.NotificationTimeComparator
import session.SessionExpiredHandler
import java.net.HttpURLConnection

class LoadNotificationsAction(private val viewModel: NotificationViewModel) {

    suspend operator fun invoke() {
        viewModel.emit(NotificationState.Loading)

        // A stored IS_FAKE_USER flag skips the network call entirely and shows the empty state.
        if (viewModel.storage.getBoolean2("IS_FAKE_USER")) {
            viewModel.emit(NotificationState.Empty)
            return
        }

        val store = viewModel.repository

        val response = RequestHandler.doRequest(true) { FetchNotificationsLambda(store)() }

        // hasError is checked before isSuccess, so an error response returns here and never
        // reaches the sorting branch.
        if (response.hasError) {
            // A 404 is not shown as an error; it is treated as having no notifications.
            if ((response as? ResponseWrapper.Error)?.code == HttpURLConnection.HTTP_NOT_FOUND) {
                viewModel.emitNotifications(emptyList())
                return
            }

            // A missing message becomes an empty string, so Error always carries text.
            val message = response.message ?: ""
            viewModel.emit(NotificationState.Error(message))
            return
        }

        if (response.isSuccess()) {
            val content = response.content

            if (content == null) {
                viewModel.emitNotifications(emptyList())
            } else {
                val notifications = content.toMutableList()

                val notificationRead = notifications.filter { it.isLido }
                val notificationUnread = notifications.filter { !it.isLido }

                val dateOrderComparator = NotificationDateOrderComparator()
                val timeComparator = NotificationTimeComparator()
                val dateComparator = NotificationDateComparator()

                // Example: unread A, read B within the last month and older read C give [Unread,
                // A, RecentRead, B, OlderRead, C]; a group with no items gets no header.
                val notificationReadBiggerOne =
                    notificationRead.filter { store.isWithinLastMonth(it) }
                        .sortedWith(dateOrderComparator)

                val notificationReadSmallerOne =
                    notificationRead.filter { !store.isWithinLastMonth(it) }
                        .sortedWith(timeComparator)

                val sortedNotificationUnread = notificationUnread.sortedWith(dateComparator)

                val notificationsFinal = mutableListOf<NotificationItem>()

                if (sortedNotificationUnread.isNotEmpty()) {
                    notificationsFinal.add(NotificationItem.Unread)
                    notificationsFinal.addAll(
                        store.toNotificationModels(
                            sortedNotificationUnread
                        )
                    )
                }

                if (notificationReadBiggerOne.isNotEmpty()) {
                    notificationsFinal.add(NotificationItem.RecentRead)
                    notificationsFinal.addAll(
                        store.toNotificationModels(
                            notificationReadBiggerOne
                        )
                    )
                }

                if (notificationReadSmallerOne.isNotEmpty()) {
                    notificationsFinal.add(NotificationItem.OlderRead)
                    notificationsFinal.addAll(
                        store.toNotificationModels(
                            notificationReadSmallerOne
                        )
                    )
                }

                store.listNotificationResponse = notificationsFinal

                // The ArrayList copy makes the emitted list a separate instance from the
                // repository list, which RemoveNotificationAction later changes with removeAll.
                viewModel.emitNotifications(ArrayList(store.listNotificationResponse))
            }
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
