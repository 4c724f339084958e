/*
 * Declares the callbacks a capture flow reports to: start, error, success, result with completion
 * hook, updates, close and finish.
 */
package io.unico.sdk.capture

import com.privora.acessobio_android.services.dto.ErrorBio

interface CaptureListener {

    fun onError(errorBio: ErrorBio)

    fun onStarted()

    fun onSuccess(result: CaptureResult)

    fun onClosed()

    fun onFinished()

    fun onResult(result: CaptureResult, onComplete: () -> Unit)

    fun onUpdate(result: CaptureResult)
}
