/*
 * Sends each CameraX analysis frame to the activity's image processor. While the activity's
 * needsOverlaySourceUpdate flag is set, it first gives the graphic overlay the frame's size and a
 * flip flag that is true for the front lens, then clears the flag so later frames skip that step.
 * ML Kit failures during processing are shown as a short toast instead of being thrown.
 */
package app.facerecognition.camera

import android.util.Size
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import app.dispatch.CameraImageProxy
import br.com.dorvolio.ib.facerecognition.devicechange.view.activities.CameraXLivePreviewActivity
import com.google.mlkit.common.MlKitException

/** Hands camera frames to the activity's image processor, first updating the overlay's source info when needed. */
class CameraFrameAnalyzer(
    val activity: CameraXLivePreviewActivity
) : ImageAnalysis.Analyzer {
    /** Sets the overlay's image size and flip once, then passes the frame on to the processor. */
    override fun analyze(imageProxy: ImageProxy) {
        if (activity.needsOverlaySourceUpdate) {
            val isImageFlipped =
                activity.lensFacing ==
                        CameraSelector.LENS_FACING_FRONT
            // The cast throws ClassCastException if CameraX hands over a frame that is not a
            // CameraImageProxy.
            val imageProxyCasted= imageProxy as CameraImageProxy
            val rotationDegrees = imageProxyCasted.imageInfo.getRotationDegrees()
            // Any rotation other than 0 or 180 swaps the sizes: a 640x480 frame at 90 degrees
            // reaches the overlay as 480 wide and 640 high, matching the upright image.
            if(rotationDegrees!=0 && rotationDegrees !=180)
                activity.graphicOverlay!!.setImageSourceInfo(
                    imageProxyCasted.height,
                    (imageProxyCasted.width), isImageFlipped)
            else
                activity.graphicOverlay!!.setImageSourceInfo(
                    (imageProxyCasted.width),
                    imageProxyCasted.height, isImageFlipped)

            // Cleared so the size is sent once, until the activity raises the flag again.
            activity.needsOverlaySourceUpdate = false
        }
        try {
            activity.imageProcessor!!.processImage(imageProxy, activity.graphicOverlay)

        } catch (e: MlKitException) {
            Toast.makeText(
                activity.applicationContext, e.localizedMessage,
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Null means this analyzer asks for no default resolution of its own.
     */
    override fun getDefaultTargetResolution(): Size? {
        return null
    }
}
