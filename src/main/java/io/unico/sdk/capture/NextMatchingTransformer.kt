/*
 * Sends a non-null event to every registered listener under the default kind key and returns true;
 * a null event reaches no listener and returns null.
 */
package io.unico.sdk.capture

class NextMatchingTransformer(private val registry: ListenerRegistry) : SubscriberRegistry<Event?, Boolean?> {

    private fun transform(event: Event?): Boolean? {
        if (event == null) return null
        registry.listeners.forEach { listener -> listener.handle(key = EventKind.DEFAULT.value, event) }
        return true
    }

    override fun send(payload: Event?): Boolean? = transform(payload)
}
