/*
 * Picks camera output sizes for preview and for video recording from the sizes a camera reports.
 * Both choosers keep only exact 4:3 sizes within a cap built by applyRatioToWidth. Both fall back
 * to 640x480 when the list is null or nothing passes the filter. needSwapDimensions tells whether
 * the sensor and display axes are crossed.
 */
package io.unico.liveness.sdk.screens

import android.util.Size
import android.view.Surface
import io.unico.liveness.sdk.logging.OzLogger
import io.unico.liveness.sdk.system.DeviceInfo
import kotlin.math.abs

internal object ResolutionHelper {
    private val targetRatio = Size(4, 3)

    /**
     * Picks the 4:3 camera size, no larger than 1280 wide, whose area is closest to the screen area
     */
    internal fun getOptimalPreviewSize(supportedCameraSizes: Array<Size>?, screenWidth: Int, screenHeight: Int): Size {
        val targetArea = screenWidth * screenHeight
        val preferredPreviewWidth = 1280
        // 1280 wide gives a cap of 1280x960.
        val maxPreviewSize = applyRatioToWidth(targetRatio, preferredPreviewWidth)

        return supportedCameraSizes?.asSequence()?.let { sizesSequence ->
            sizesSequence.filter {
                // Cross-multiplying tests 4:3 exactly in integers: 1280x720 gives 3840 against
                // 2880 and is dropped.
                it.width * targetRatio.height == it.height * targetRatio.width &&
                        it.width <= maxPreviewSize.width &&
                        it.height <= maxPreviewSize.height
            }.minByOrNull { abs(targetArea - it.height * it.width) }
        } ?: applyRatioToWidth(targetRatio, 640)
    }

    /**
     * Uses the given resolution if the camera supports it, else the widest 4:3 size no larger than 960 wide
     */
    internal fun getOptimalVideoSize(supportedCameraSizes: Array<Size>?, resolution: Size?): Size {
        OzLogger.log("OzLivenessSDK", "Device ${DeviceInfo.manufacturer} ${DeviceInfo.model} ${DeviceInfo.buildNumber}")
        OzLogger.log("OzLivenessSDK", "Camera resolutions: ")
        supportedCameraSizes?.forEach{ OzLogger.log("OzLivenessSDK", "  $it") }
        resolution?.let {
            // A configured size is used only when it appears in the list with the same width and
            // height.
            if (supportedCameraSizes?.contains(it) == true) {
                OzLogger.log("OzLivenessSDK", "Video record resolution by ab configuration $it")
                return it
            }
        }
        OzLogger.log("OzLivenessSDK", "Video record resolution by default algorithm")
        val preferredVideoWidth = 960
        // Caps video at 960x720.
        val maxVideoSize = applyRatioToWidth(targetRatio, preferredVideoWidth)

        return supportedCameraSizes?.asSequence()?.let { sizesSequence ->
            sizesSequence.filter {
                it.width * targetRatio.height == it.height * targetRatio.width &&
                        it.width <= maxVideoSize.width &&
                        it.height <= maxVideoSize.height
            }.maxByOrNull { it.width }
        } ?: applyRatioToWidth(targetRatio, 640)
    }

    /**
     * Keeps ratio and changes width to ${newWidth}.
     */
    private fun applyRatioToWidth(ratio: Size, newWidth: Int): Size {
        val w = ratio.width
        val h = ratio.height
        // Integer division truncates, though 4:3 at these widths divides evenly.
        val newHeight = newWidth * h / w

        return Size(newWidth, newHeight)
    }

    internal fun needSwapDimensions(sensorOrientation: Int, displayRotation: Int): Boolean {
        // True when the sensor is turned a quarter turn relative to the display, for example
        // ROTATION_0 with sensor 90; any other sensor value or an unknown rotation gives false.
        return when (displayRotation) {
            Surface.ROTATION_0, Surface.ROTATION_180 -> sensorOrientation == 90 || sensorOrientation == 270
            Surface.ROTATION_90, Surface.ROTATION_270 -> sensorOrientation == 0 || sensorOrientation == 180
            else -> false
        }
    }
}
