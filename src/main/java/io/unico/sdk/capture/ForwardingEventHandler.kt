/*
 * Implements EventHandler by passing every handled event directly to EventSink.
 */
package io.unico.sdk.capture

class ForwardingEventHandler(private val sink: EventSink) : EventHandler {

    override fun handle(click: Event) {

        sink.accept(click)
    }

}
