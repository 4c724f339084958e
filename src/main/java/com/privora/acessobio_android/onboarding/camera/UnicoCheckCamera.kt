/*
 * Each prepare method takes either the configuration object or a String configuration. It reports
 * to a listener of its own kind, CameraListener, SelfieCameraListener or DocumentCameraListener,
 * whose onCameraReady hands back the matching opener.
 */
package com.privora.acessobio_android.onboarding.camera

import com.privora.acessobio_android.onboarding.AcessoBioConfigDataSource
import com.privora.acessobio_android.onboarding.camera.document.DocumentCameraListener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener

/** The camera that AcessoBio.build() hands back; each prepare call reports to its listener. */
interface UnicoCheckCamera {
    /**
     * Reports a plain Camera opener, and that interface declares no open method.
     */
    fun prepareCamera(config: AcessoBioConfigDataSource, cameraListener: CameraListener)

    fun prepareSelfieCamera(config: String, selfieCameraListener: SelfieCameraListener)

    fun prepareSelfieCamera(config: AcessoBioConfigDataSource, selfieCameraListener: SelfieCameraListener)

    fun prepareDocumentCamera(config: String, documentCameraListener: DocumentCameraListener)

    fun prepareDocumentCamera(config: AcessoBioConfigDataSource, documentCameraListener: DocumentCameraListener)
}
