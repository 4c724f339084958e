package io.unico.liveness.sdk.core.emulator_checker.checkers

import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.camera.camera2.interop.Camera2CameraInfo

/**
 * The device [android.os.Build] parameters are compared with well-known emulators
 */
internal class BuildParametersChecker : Checker {

    /**
     * The check is passed if none of the conditions listed below are true:
     *  - [Build.BRAND] and [Build.DEVICE] start with "generic"
     *  - [Build.FINGERPRINT] starts with "generic" or "unknown" or ends with "/dev-keys"
     *  - [Build.HARDWARE] contains "goldfish" or "ranchu"
     *  - [Build.MODEL] contains "google_sdk" or "Emulator" or "Android SDK built for x86"
     *  - [Build.MANUFACTURER] contains "Genymotion"
     *  - [Build.PRODUCT] contains "sdk_google" or "google_sdk" or "sdk" or "sdk_x86" or
     *  "sdk_gphone64_arm64" or "vbox86p" or "emulator" or "simulator"
     */
    override fun check(
        characteristics: CameraCharacteristics?,
        cameraInfo: Camera2CameraInfo?
    ): Pair<Boolean, Map<String, String>> {
        val brand = Build.BRAND
        val device = Build.DEVICE
        val fingerprint = Build.FINGERPRINT
        val hardware = Build.HARDWARE
        val model = Build.MODEL
        val manufacturer = Build.MANUFACTURER
        val product = Build.PRODUCT

        // Branches are tried in order and the first match wins. Every test is a case-sensitive
        // prefix, suffix or substring match, so a MODEL of "emulator" does not match the
        // "Emulator" entry.
        val isEmulator = when {
            // BRAND and DEVICE must both start with "generic"; one of them alone is not enough.
            brand.startsWith("generic") && device.startsWith("generic")
                -> true
            fingerprint.startsWith("generic")
                    || fingerprint.startsWith("unknown")
                    || fingerprint.endsWith("/dev-keys")
                -> true
            hardwares.any { hardware.contains(it) }
                -> true
            models.any { model.contains(it) }
                -> true
            manufacturer.contains("Genymotion")
                -> true
            // This is a plain substring test, so the "sdk" entry matches any PRODUCT containing
            // it, including "sdk_x86".
            products.any { product.contains(it) }
                -> true
            else -> false
        }

        // The raw values are returned whatever the verdict, so logs show why a device did or did
        // not match.
        return isEmulator to mapOf(
            "brand" to brand,
            "device" to device,
            "fingerprint" to fingerprint,
            "hardware" to hardware,
            "model" to model,
            "manufacture" to manufacturer,
            "product" to product,
        )
    }

    companion object {
        private val hardwares = listOf("goldfish", "ranchu")
        private val models = listOf("google_sdk", "Emulator", "Android SDK built for x86")
        private val products = listOf(
            "sdk_google",
            "google_sdk",
            "sdk",
            "sdk_x86",
            "sdk_gphone64_arm64",
            "vbox86p",
            "emulator",
            "simulator"
        )
    }
}
