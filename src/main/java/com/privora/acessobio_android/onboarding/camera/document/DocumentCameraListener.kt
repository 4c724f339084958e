/*
 * The prepareDocumentCamera caller implements this listener. onCameraReady hands over the Document
 * opener, and onDocumentFailed reports a failure as an ErrorBio.
 */
package com.privora.acessobio_android.onboarding.camera.document

import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener
import com.privora.acessobio_android.services.dto.ErrorBio

/** Receives the outcome of UnicoCheckCamera.prepareDocumentCamera. */
interface DocumentCameraListener {
    fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Document)

    fun onDocumentFailed(error: ErrorBio)
}
