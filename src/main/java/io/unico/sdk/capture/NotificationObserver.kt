package io.unico.sdk.capture

/** Told of each capture notification: its kind's key and its text. */
interface NotificationObserver {
    fun onNotification(type: String, data: String)
}
