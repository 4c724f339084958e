/*
 * Passes a CaptureMessage to every listener from ListenerRegistry with EventSource.default.
 */
package io.unico.sdk.capture

internal class MessageDispatcher(private val listenerRegistry: ListenerRegistry) : MessageHandler<Any?> {

    override fun handle(obj: Any?): Boolean? {
        // Any non-null value that is not a CaptureMessage fails this cast.
        return dispatch(obj as CaptureMessage?)
    }

    private fun dispatch(message: CaptureMessage?): Boolean? {
        // A null message reaches no listener and yields null; otherwise all listeners are called
        // and the result is true.
        return message?.let { messageValue ->
            for (listener in listenerRegistry.getListeners()) {
                listener.onEvent(EventSource.default, messageValue)
            }
            true
        }
    }
}
