/*
 * Broadcasts non-null string messages to every current subscriber under the message event key.
 */
package io.unico.sdk.capture

internal class MessagePublisher(private val registry: SubscriberRegistry): MessageHandler<String?> {

    override fun handle(value: String?): Boolean? {
        if (value != null) registry.getSubscribers().forEach {subscription -> subscription.publish(EventType.MESSAGE.key, value)}
        // Null signals nothing was published.
        return if (value != null) true else null
    }
}
