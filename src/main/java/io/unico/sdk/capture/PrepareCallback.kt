package io.unico.sdk.capture

import com.privora.acessobio_android.services.dto.ErrorBio

/** Told by the capture core whether a camera could be prepared. */
interface PrepareCallback {
    fun onSuccess()

    fun onError(error: ErrorBio)
}
