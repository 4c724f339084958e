/*
 * Builds a CameraX selector that keeps only cameras with the requested lens facing. It then uses a
 * camera filter to order the remaining candidates by their Camera2 supported hardware level,
 * compared with HardwareLevelComparator.
 */
package io.unico.sdk.capture

import android.annotation.SuppressLint

import androidx.camera.camera2.interop.Camera2CameraInfo

import androidx.camera.core.CameraInfo
import androidx.camera.core.CameraSelector

object CameraSelectors {

    @SuppressLint("UnsafeOptInUsageError")
    @JvmStatic
    fun createConfig(lensFacing: Int): CameraSelector {
        return CameraSelector.Builder().apply {
            requireLensFacing(lensFacing)
            addCameraFilter { cameras -> sortCameras(cameras) }
        }.build()
    }

    /**
     * Each camera is paired with its Camera2 view only so the comparator can read it, and is
     * unwrapped after sorting.
     */
    private fun sortCameras(cameras: List<CameraInfo>): List<CameraInfo> {
        return cameras.map { cameraInfo ->
            Pair(cameraInfo, Camera2CameraInfo.from(cameraInfo))
        }.sortedWith(HardwareLevelComparator()).map { (cameraInfo, _) -> cameraInfo }
    }
}
