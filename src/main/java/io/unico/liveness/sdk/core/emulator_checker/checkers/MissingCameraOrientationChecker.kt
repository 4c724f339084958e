/*
 * Flags a camera as suspect when its sensor orientation reads as null, using the
 * CameraCharacteristics if given, else the Camera2CameraInfo, and returning false with no source;
 * the detail map is always empty.
 */
package io.unico.liveness.sdk.core.emulator_checker.checkers

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo

class MissingCameraOrientationChecker : Checker {

    override fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?
    ): Pair<Boolean, Map<String, String>> {
        return if (characteristics != null) {
            (characteristics.get(ORIENTATION_KEY) == null) to emptyMap()
        } else if (cameraInfo != null) {
            (cameraInfo.getCameraCharacteristic(ORIENTATION_KEY) == null) to emptyMap()
        } else {
            false to emptyMap()
        }
    }

    companion object {
        private val ORIENTATION_KEY = CameraCharacteristics.SENSOR_ORIENTATION
    }
}
