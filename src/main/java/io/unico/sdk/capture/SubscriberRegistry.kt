package io.unico.sdk.capture

/** Holds the subscribers that published values are sent to. */
interface SubscriberRegistry {
    fun getSubscribers(): List<Subscriber>

    interface Subscriber {
        fun publish(key: String, value: Any)
    }
}
