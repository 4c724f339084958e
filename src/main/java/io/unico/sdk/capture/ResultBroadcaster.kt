/*
 * Sends a non-null CaptureResult to every stored listener, tagged with ResultOrigin.DEFAULT's
 * value, and returns true. A null result reaches no listener and yields null.
 */
package io.unico.sdk.capture

class ResultBroadcaster(
    private val store: ListenerStore,
) : ResultHandler<CaptureResult<*>?, Boolean?> {
    override fun handle(parameter: CaptureResult<*>?): Boolean? {
        if (parameter != null) {
            val insets = this.store.listeners()
            for (indicators in insets) {
                indicators.onResult(ResultOrigin.DEFAULT.value(), parameter)
            }
            return true
        }
        return null
    }
}
