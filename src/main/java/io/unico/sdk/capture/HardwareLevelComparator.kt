/*
 * Compares camera pairs only by the hardware level read from each pair's Camera2 info and ignores
 * the first element. A null level counts as lowest in compareValues, so with the swapped arguments
 * such cameras sort last.
 */
package io.unico.sdk.capture

import android.hardware.camera2.CameraCharacteristics

import androidx.camera.camera2.interop.Camera2CameraInfo

class HardwareLevelComparator : Comparator<Pair<*, Camera2CameraInfo>> {
    override fun compare(
        a: Pair<*, Camera2CameraInfo>,
        b: Pair<*, Camera2CameraInfo>,
    ): Int {
        // Higher hardware levels sort first
        return compareValues(
            b.second.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
            a.second.getCameraCharacteristic(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL),
        )
    }
}
