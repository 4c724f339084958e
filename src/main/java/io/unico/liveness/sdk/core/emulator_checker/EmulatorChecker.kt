/*
 * Declares a suspend emulator check over optional camera data that yields a verdict plus a details
 * map, taking a logger.
 */
package io.unico.liveness.sdk.core.emulator_checker

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import io.unico.liveness.sdk.logging.OzLogger

interface EmulatorChecker {
    suspend fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?,
        ozLogger: OzLogger,
    ): Pair<Boolean, Map<String, Any>>
}
