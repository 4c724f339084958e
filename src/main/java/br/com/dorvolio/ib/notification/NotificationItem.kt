/*
 * Lists the rows of the inbox, each with an int id() that NotificationAdapter and
 * NotificationManager use to match rows.
 */
package br.com.dorvolio.ib.notification

/** A row of the inbox: a section header or one message. */
sealed class NotificationItem {
    abstract fun id(): Int

    object Unread : NotificationItem() {
        override fun id() = -1
    }

    object RecentRead : NotificationItem() {
        override fun id() = -2
    }

    object OlderRead : NotificationItem() {
        override fun id() = -3
    }

    /**
     * isRemoved is the only mutable field, and it takes part in equals and copy.
     */
    data class Notification(
        val id: Int,
        val title: String,
        val message: String,
        val date: String,
        val isUnread: Boolean,
        var isRemoved: Boolean = false
    ) : NotificationItem() {
        override fun id() = id
    }
}
