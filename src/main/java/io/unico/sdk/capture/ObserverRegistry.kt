package io.unico.sdk.capture

/** The observers registered for the capture's notifications. */
interface ObserverRegistry {
    fun observers(): List<NotificationObserver>
}
