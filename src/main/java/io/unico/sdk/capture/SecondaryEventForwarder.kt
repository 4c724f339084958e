/*
 * Sends a non-null secondary event to every registered listener under the secondary event name and
 * returns true, or returns null without notifying anyone.
 */
package io.unico.sdk.capture

class SecondaryEventForwarder(private val registry: ListenerRegistry) : SecondaryEventHandler<SecondaryEventData?, Boolean?> {
  override fun handle(params: SecondaryEventData?): Boolean? = params?.let {
    registry.listeners.forEach {
      it.onEvent(CaptureEventType.SECONDARY.eventName, params)
    }.let { true }
  }
}
