/*
 * Passes each CameraX analysis frame to the SDK's own ImageCapture and then releases that frame.
 */
package io.unico.liveness.sdk.screens.presentation

import android.graphics.Matrix
import android.media.Image
import android.util.Size
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import io.unico.liveness.sdk.media.ImageCapture

class PodiumImageAnalyzer(private val imageCapture: ImageCapture) : ImageAnalysis.Analyzer {
    override fun updateTransform(matrix: Matrix?) {}
    override fun analyze(image: ImageProxy) {
        // Frames with no underlying Image are skipped but are still closed below.
        val photo: Image? = image.image
        if (photo != null) {
            imageCapture.handleImage(photo)
        }
        // CameraX sends no further frames to this analyzer until the current one is closed, so
        // this runs on both paths.
        image.close()
    }

    /**
     * Null means the analyzer requests no resolution of its own.
     */
    override fun getDefaultTargetResolution(): Size? {
        return null
    }

    override fun getTargetCoordinateSystem(): Int {
        return 0
    }
}
