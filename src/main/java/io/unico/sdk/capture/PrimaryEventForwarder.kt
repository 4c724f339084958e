/*
 * Sends a non-null primary event to every registered listener under the primary event name and
 * returns true, or returns null without notifying anyone.
 */
package io.unico.sdk.capture

class PrimaryEventForwarder(private val registry: ListenerRegistry) : PrimaryEventHandler<PrimaryEventData?, Boolean?> {
  override fun handle(params: PrimaryEventData?): Boolean? = params?.let {
    registry.listeners.forEach {
      it.onEvent(CaptureEventType.PRIMARY.eventName, params)
    }.let { true }
  }
}
