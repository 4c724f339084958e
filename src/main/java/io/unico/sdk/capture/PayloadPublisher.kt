/*
 * Sends a non-null payload to every current subscriber under the payload event key.
 */
package io.unico.sdk.capture

internal class PayloadPublisher(private val registry: SubscriberRegistry): PayloadHandler {

    override fun handle(value: Payload?): Boolean? {
        value?.let {livedata ->
            registry.getSubscribers().forEach { subscription ->
                subscription.publish(EventType.PAYLOAD.key, livedata)
            }
        }
        // Null input yields null, not false.
        return if (value != null) true else null
    }
}
