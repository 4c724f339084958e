/*
 * Routes selfie camera callbacks to the activity and the stored Flutter result. A ready camera is
 * opened in the activity, a camera failure reports error 101 and then finishes the activity, and a
 * selfie failure goes to SelfieErrorDispatcher.
 */
package com.jalbedex

import app.biometric.BioResultMaps
import app.selfie.SelfieErrorDispatcher
import com.privora.acessobio_android.onboarding.camera.UnicoCheckCameraOpener
import com.privora.acessobio_android.onboarding.camera.selfie.SelfieCameraListener
import com.privora.acessobio_android.services.dto.ErrorBio
import io.flutter.plugin.common.MethodChannel

/** Maps [SelfieCameraListener] callbacks to the stored Flutter [MethodChannel.Result]. */
class SelfieCameraChannelListener(val activity: SelfieCameraActivity) : SelfieCameraListener {
    override fun onSelfieFailed(error: ErrorBio?) {
        SelfieErrorDispatcher.notifyCameraFailed(this, error)
    }

    override fun onCameraFailed(message: String) {
        // Code 101 appears twice: as the channel error code and inside the ErrorBio that builds
        // the error map.
        SelfieResultHolder.result.error("101", "onCameraFailedPrepare", BioResultMaps.errorResult(ErrorBio(101, message)))
        activity.finish()
    }

    override fun onCameraReady(cameraOpener: UnicoCheckCameraOpener.Selfie) {
        cameraOpener.open(activity)
    }
}
