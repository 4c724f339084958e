/*
 * Turns a Boolean result into listener notifications, passing each listener the current
 * CaptureEvents state with that result.
 */
package io.unico.sdk.capture

class ListenerNotifier constructor(private val source: ListenerRegistry) : ResultHandler<Any?, Any?> {
    /**
     * A null value notifies nobody and returns null. true or false goes to each listener that
     * getListeners returns, and the call then returns true. A non-Boolean value makes the cast
     * throw ClassCastException.
     */
    override fun handle(value: Any?): Any? = (value as Boolean?).let {
        if (it != null) {
            source.getListeners()
                .forEach { listener ->
                    listener.onStateChanged(CaptureEvents.INSTANCE.getCurrent(), it)
                }
            true
        } else {
            null
        }
    }


}
