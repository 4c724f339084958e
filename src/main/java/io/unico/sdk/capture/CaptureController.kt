/*
 * Runs a lazily obtained session with the app package name and relays button and count events to
 * the callback saved by the latest start.
 */
package io.unico.sdk.capture

import android.content.Context

class CaptureController(
    private val context: Context,
) : CaptureListener {

    private val sessionLazy = lazy(SessionProvider)
    private val session by sessionLazy

    private var callback: CaptureCallback? = null

    override suspend fun start(domain: String, userCode: String, callback: CaptureCallback) {
        // Before any start call, callback is null and button and count events are dropped.
        this.callback = callback
        session.execute(domain, context.packageName, userCode)
    }

    override fun onButton(button: ButtonEvent) {
        callback?.onButton(button)
    }

    override fun onCount(count: CaptureEvent) {
        callback?.onCount(count)
    }
}
