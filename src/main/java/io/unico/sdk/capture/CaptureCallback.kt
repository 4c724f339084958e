package io.unico.sdk.capture

import com.privora.acessobio_android.services.dto.ErrorBio

interface CaptureCallback {
    fun onSuccess()
    fun onError(errorBio: ErrorBio)
}
