package io.unico.sdk.capture

import android.hardware.camera2.CameraCharacteristics

import c0.d_2

class HardwareLevelComparator : Comparator<Pair<*, d_2>> {
    override fun compare(
        a: Pair<*, d_2>,
        b: Pair<*, d_2>,
    ): Int {
        // Higher hardware levels sort first
        return compareValues(
            b.second.b(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?,
            a.second.b(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) as Int?,
        )
    }
}
