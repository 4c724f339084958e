/*
 * Runs the getprop command and keeps only the output lines whose bracketed property name is in one
 * of two lists. It flags an emulator if a first-list property is present at all, or if a
 * second-list property holds its listed value. The kept name-to-value pairs are returned as
 * details whatever the verdict.
 */
package io.unico.liveness.sdk.core.emulator_checker.checkers

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo

class RuntimeParametersChecker : Checker {

    override fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?
    ): Pair<Boolean, Map<String, String>> {
        // getprop prints lines like "[name]: [value]"
        val process = Runtime.getRuntime()
            .exec("getprop")
        val tagValueList = try {
            process.inputStream
                .bufferedReader()
                .use { it.readLines() }
        } finally {
            // destroy runs even if reading fails, so the child process is ended while the
            // exception still propagates.
            process.destroy()
        }.mapNotNull {
                it.split(":")
                    .takeIf { tagValue -> tagValue.size > 1 }
                    ?.let { tagValue ->
                        val tag = tagValue[0]
                        val value = tagValue[1]
                        if (SUSPICIOUS_TAGS.contains(tag)
                            || SUSPICIOUS_VALUES.keys.contains(tag)
                        ) {
                            tag to value
                        } else {
                            null
                        }
                    }
            }
            .toMap()
        // Names and values keep their brackets, and the split leaves a leading space on the value,
        // hence the trim. For example, "[ro.secure]: [0]" gives " [0]", which trims to "[0]" and
        // matches.
        val isEmulator = tagValueList.any { tagValue ->
            val (tag, value) = tagValue
            SUSPICIOUS_TAGS.contains(tag)
                    || SUSPICIOUS_VALUES[tag] == value.trim()
        }
        return isEmulator to tagValueList
    }

    companion object {
        private val SUSPICIOUS_TAGS = setOf(
            "[qemu.sf.fake_camera]",
            "[ro.kernel.qemu.avd_name]",
        )
        private val SUSPICIOUS_VALUES = hashMapOf(
            "[ro.debuggable]" to "[1]",
            "[ro.secure]" to "[0]",
            "[ro.build.characteristics]" to "[emulator]",
            "[ro.product.build.tags]" to "[dev-keys]",
            "[ro.build.type]" to "[userdebug]",
            "[ro.build.user]" to "[android-build]",
        )
    }
}
