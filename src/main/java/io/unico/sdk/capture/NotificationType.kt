package io.unico.sdk.capture

/** The kinds of capture notification, each under its own key. */
enum class NotificationType {
    UPDATE;

    fun key(): String = name.lowercase()
}
