/*
 * Looks for files, device pipes and driver names found on emulator images, and reports a separate
 * boolean for each group. Each group is a lambda in checkersMap, and check runs them one by one.
 * Most groups test whether any listed path exists, while the QEMU group reads kernel-exposed text
 * files.
 */
package io.unico.liveness.sdk.core.emulator_checker.checkers

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import java.io.File

/**
 * Check existence of well-known emulator files
 */
internal class EmulatorFilesChecker : Checker {

    /**
     * Every entry of [checkersMap] is run and reported; the returned flag is always `true`
     */
    override fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?
    ): Pair<Boolean, Map<String, Any>> {
        // Keys stay the group names and values are each lambda's result, so callers see which
        // group matched.
        val result = checkersMap.mapValues { (_, checker) -> checker() }

        return true to result
    }

    companion object {
        /**
         * Declared before the arrays it uses. The lambdas read those arrays only when invoked,
         * after the companion has finished initializing.
         */
        private val checkersMap: Map<String, () -> Boolean> = mapOf(
            "ANDY_FILES" to { ANDY_FILES.checkFiles() },
            "NOX_FILES" to { NOX_FILES.checkFiles() },
            "QEMU_FILES" to { checkQEmuDrivers() },
            "PIPES" to { PIPES.checkFiles() },
            "X86_FILES" to { X86_FILES.checkFiles() },
        )

        private val PIPES = arrayOf("/dev/socket/qemud", "/dev/qemu_pipe")
        private val X86_FILES = arrayOf(
            "ueventd.android_x86.rc",
            "x86.prop",
            "ueventd.ttVM_x86.rc",
            "init.ttVM_x86.rc",
            "fstab.ttVM_x86",
            "fstab.vbox86",
            "init.vbox86.rc",
            "ueventd.vbox86.rc"
        )
        private val ANDY_FILES = arrayOf("fstab.andy", "ueventd.andy.rc")
        private val NOX_FILES = arrayOf("fstab.nox", "init.nox.rc", "ueventd.nox.rc")
        private val QEMU_DRIVERS = arrayOf("goldfish")
        private val GENY_FILES =
            arrayOf("/dev/socket/genyd", "/dev/socket/baseband_genyd")

        /**
         * True as soon as one path exists; an empty array yields false.
         */
        private fun Array<String>.checkFiles() = any {
            File(it).exists()
        }

        private fun checkQEmuDrivers(): Boolean {
            arrayOf("/proc/tty/drivers", "/proc/cpuinfo").forEach { path ->
                val driverFile = File(path)
                if (driverFile.exists() && driverFile.canRead()) {
                    // Reads one chunk of at most 1024 bytes, and unread space stays zero. Any read
                    // error becomes null, which matches no name.
                    val result: String? = runCatching {
                        val data = ByteArray(1024)
                        driverFile.inputStream().use { it.read(data) }
                        String(data)
                    }.getOrNull()

                    QEMU_DRIVERS.forEach { driverName ->
                        if (result?.contains(driverName) == true) {
                            // Returns on the first driver name found, skipping any remaining file.
                            return true
                        }
                    }
                }
            }
            return false
        }
    }
}
