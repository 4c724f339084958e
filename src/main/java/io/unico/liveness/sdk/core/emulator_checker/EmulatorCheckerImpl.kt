/*
 * Runs every registered probe against the same camera data, gathers each probe's flag and details
 * into one flat map, and reduces that map to a single verdict. Probes run in the order of the
 * shared checks map. A probe that throws is logged and adds nothing, so later probes still run.
 * Only the build and runtime flags decide the verdict, while the other flags are only reported.
 */
package io.unico.liveness.sdk.core.emulator_checker

import android.hardware.camera2.CameraCharacteristics
import androidx.camera.camera2.interop.Camera2CameraInfo
import io.unico.liveness.sdk.core.emulator_checker.checkers.BuildParametersChecker
import io.unico.liveness.sdk.core.emulator_checker.checkers.EmulatorFilesChecker
import io.unico.liveness.sdk.core.emulator_checker.checkers.MissingCameraCharacteristicsChecker
import io.unico.liveness.sdk.core.emulator_checker.checkers.MissingCameraOrientationChecker
import io.unico.liveness.sdk.core.emulator_checker.checkers.RuntimeParametersChecker
import io.unico.liveness.sdk.logging.OzLogger

/**
 * The following checks are executed to determine if the SDK is run in an emulator:
 *  - comparison of build properties
 *  - runtime parameters
 *  - absence of camera orientation in the configuration
 *  - absence of camera characteristics in the configuration
 *  - existence of well-known emulator files
 */
class EmulatorCheckerImpl : EmulatorChecker {

    /**
     * The checks are not terminated even if one of them returns `true`
     */
    override suspend fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?,
        ozLogger: OzLogger
    ): Pair<Boolean, Map<String, Any>> {
        // Each probe adds two keys: its name mapped to its flag, and its name plus "_log" mapped
        // to its details, e.g. build_settings and build_settings_log.
        val checksResults = checks.flatMap { (checkerName, checker) ->
            runCatching {
                val checkResultPair = checker.check(characteristics, cameraInfo)
                listOf(
                    checkerName to checkResultPair.first,
                    "$checkerName$LOG_SUFFIX" to checkResultPair.second
                )
            }.onFailure {
                ozLogger.logError("Emulator checker $checkerName: thrown error ${it.message}")
            }.getOrElse { emptyList() }
        }.toMap()

        // Elvis binds tighter than &&, so each side is that probe's flag or false. A key missing
        // because its probe failed therefore makes the verdict false.
        val result =
            checksResults[BUILD_SETTINGS] as? Boolean ?: false &&
                    checksResults[RUNTIME_PARAMETERS] as? Boolean ?: false

        // The verdict is also stored under "result" in the returned map.
        return result to (checksResults + mapOf(RESULT to result))
    }

    companion object {
        private const val BUILD_SETTINGS = "build_settings"
        private const val MISSING_ORIENTATION = "missing_orientation"
        private const val MISSING_CHARACTERISTICS = "missing_characteristics"
        private const val RUNTIME_PARAMETERS = "runtime_parameters"
        private const val EMULATOR_FILES = "emulator_files"
        private const val LOG_SUFFIX = "_log"
        private const val RESULT = "result"

        /**
         * Created once on first use and shared by every instance; mapOf keeps insertion order,
         * which sets the order the probes run in.
         */
        private val checks by lazy {
            mapOf(
                BUILD_SETTINGS to BuildParametersChecker(),
                MISSING_ORIENTATION to MissingCameraOrientationChecker(),
                MISSING_CHARACTERISTICS to MissingCameraCharacteristicsChecker(),
                RUNTIME_PARAMETERS to RuntimeParametersChecker(),
                EMULATOR_FILES to EmulatorFilesChecker()
            )
        }
    }
}
