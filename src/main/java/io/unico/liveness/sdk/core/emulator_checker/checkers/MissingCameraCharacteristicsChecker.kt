/*
 * Flags a camera as suspect when any of seven sensor characteristics reads as null. It reads the
 * CameraCharacteristics if given, else the Camera2CameraInfo, and returns false when it has
 * neither source; the detail map is always empty.
 */
package io.unico.liveness.sdk.core.emulator_checker.checkers

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo

class MissingCameraCharacteristicsChecker : Checker {

    override fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?
    ): Pair<Boolean, Map<String, String>> {
        return if (characteristics != null) {
            // any stops at the first missing key, so if only SENSOR_MAX_ANALOG_SENSITIVITY is null
            // the result is true with an empty map.
            expectedCharacteristics.any { characteristics.get(it) == null } to emptyMap()
        } else if (cameraInfo != null) {
            expectedCharacteristics.any { cameraInfo.getCameraCharacteristic(it) == null } to emptyMap()
        } else {
            false to emptyMap()
        }
    }

    companion object {
        private val expectedCharacteristics = listOf(
            CameraCharacteristics.SENSOR_BLACK_LEVEL_PATTERN,
            CameraCharacteristics.SENSOR_COLOR_TRANSFORM1,
            CameraCharacteristics.SENSOR_INFO_EXPOSURE_TIME_RANGE,
            CameraCharacteristics.SENSOR_INFO_MAX_FRAME_DURATION,
            CameraCharacteristics.SENSOR_INFO_SENSITIVITY_RANGE,
            CameraCharacteristics.SENSOR_INFO_WHITE_LEVEL,
            CameraCharacteristics.SENSOR_MAX_ANALOG_SENSITIVITY,
        )
    }
}
