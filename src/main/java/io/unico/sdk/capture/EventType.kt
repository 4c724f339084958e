package io.unico.sdk.capture

/** The kinds of value published to a [SubscriberRegistry], under their keys. */
enum class EventType {
    PAYLOAD,
    MESSAGE;

    val key: String get() = name
}
