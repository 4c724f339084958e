/*
 * Lists the states the inbox screen is sent.
 */
package br.com.dorvolio.ib.notification

/** States of the inbox screen. */
sealed class NotificationState {
    object Loading : NotificationState()
    object Empty : NotificationState()
    class Error(val message: String) : NotificationState()
    /**
     * emitNotifications sends Empty in place of Success for an empty list.
     */
    class Success(val listNotifications: List<NotificationItem>) : NotificationState()
    class StopLoading(val notificationModel: NotificationItem.Notification) : NotificationState()
}
