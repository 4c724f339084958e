/*
 * The prepareCamera caller implements this listener. The ready opener arrives through
 * onCameraReady, and a failure arrives as an ErrorBio.
 */
package com.privora.acessobio_android.onboarding.camera

import com.privora.acessobio_android.services.dto.ErrorBio

/** Receives the outcome of UnicoCheckCamera.prepareCamera. */
interface CameraListener {
    fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Camera)

    fun onCameraFailed(error: ErrorBio)
}
