package io.unico.sdk.capture

import android.annotation.SuppressLint

import androidx.camera.camera2.interop.Camera2CameraInfo

import app.dispatch.o_2
import app.dispatch.p_2

object CameraSelectors {

    @SuppressLint("UnsafeOptInUsageError")
    @JvmStatic
    fun createConfig(lensFacing: Int): p_2 {
        return p_2.a_2().apply {
            c(lensFacing)
            a { cameras -> sortCameras(cameras) }
        }.b()
    }

    private fun sortCameras(cameras: List<o_2>): List<o_2> {
        return cameras.map { cameraInfo ->
            Pair(cameraInfo, Camera2CameraInfo.from(cameraInfo))
        }.sortedWith(HardwareLevelComparator()).map { (cameraInfo, _) -> cameraInfo }
    }
}
