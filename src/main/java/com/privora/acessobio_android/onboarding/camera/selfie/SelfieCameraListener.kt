/*
 * The prepareSelfieCamera caller implements this listener. onCameraReady hands over the Selfie
 * opener. A failure comes either as a plain message through onCameraFailed or as a possibly null
 * ErrorBio through onSelfieFailed.
 */
package com.privora.acessobio_android.onboarding.camera.selfie

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener
import com.privora.acessobio_android.services.dto.ErrorBio

/** Receives the outcome of UnicoCheckCamera.prepareSelfieCamera. */
interface SelfieCameraListener {
    fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Selfie)

    fun onCameraFailed(message: String)

    fun onSelfieFailed(error: ErrorBio?)
}
