/*
 * Relays capture listener events to a CaptureSession, passing along the CaptureState it was built
 * with; successful results and onFinished end the session with that state, and any error ends it
 * with a failure state.
 */
package io.unico.sdk.capture

import kotlinx.coroutines.runBlocking

internal class DisplayHintCallback(private val security: CaptureSession, private val coroutineScope: CaptureState) : CaptureSessionListener {
    override fun onStatusChanged(b: Boolean) {
        security.statusListener(b)
    }

    override fun onFinished() {
        security.finish(coroutineScope)
    }

    // A missing token is handed on as an empty string
    override suspend fun requestToken(): String =
        security.tokenProvider(coroutineScope) ?: ""

    override fun onStarted() {
        // runBlocking holds the caller's thread until the suspend start handling completes.
        runBlocking { security.handleStart() }
    }

    override fun onResult(callback: CaptureResult) {
        security.isResultSuccessful = callback.isSuccess
        if (callback.isSuccess) security.finish(coroutineScope)
        else runBlocking { security.handleFailedResult() }
    }

    // Any error ends the session with failure code 37
    override fun onError(token: CaptureError) {
        security.finish(CaptureState.Failure(37))
    }
}
