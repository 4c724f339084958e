/*
 * Adapts the generic Callback to broadcast a CaptureEvent to every listener currently in the
 * registry, under the default event type id.
 */
package io.unico.sdk.capture

class ListenerBroadcast(private val registry: ListenerRegistry) : Callback {

    /**
     * A null event notifies no one and yields null instead of false, so callers can tell it apart
     * from a delivered event.
     */
    private fun notifyListeners(event: CaptureEvent?): Boolean? {
        if (event != null) {
            for (listener in registry.listeners()) {
                listener.onEvent(EventType.DEFAULT.id(), event)
            }
            return true
        }
        return null
    }

    override fun call(o: Any?): Any? {
        // A non-null argument that is not a CaptureEvent fails here with ClassCastException before
        // any listener runs.
        return notifyListeners(o as CaptureEvent?)
    }
}
