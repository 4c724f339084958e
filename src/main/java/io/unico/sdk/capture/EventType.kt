package io.unico.sdk.capture

/** The kinds of value published to a [SubscriberRegistry], under their keys. */
enum class EventType {
    PAYLOAD,
    MESSAGE,
    DEFAULT;

    val key: String get() = name

    fun id(): String = key
}
