/*
 * One emulator probe: takes optional camera data, returns a flag plus collected details, and may
 * throw IOException.
 */
package io.unico.liveness.sdk.core.emulator_checker.checkers

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import java.io.IOException

internal interface Checker {

    @Throws(IOException::class)
    fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?
    ): Pair<Boolean, Map<String, Any>>
}
