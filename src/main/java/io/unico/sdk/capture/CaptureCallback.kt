/*
 * Receives a capture's outcome: success, an ErrorBio error, a text message or a Token.
 */
package io.unico.sdk.capture

import com.privora.acessobio_android.services.dto.ErrorBio

interface CaptureCallback {
    fun onSuccess()
    fun onError(errorBio: ErrorBio)
    fun onMessage(message: String)
    fun onToken(token: Token)
}
