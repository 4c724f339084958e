/*
 * Gathers device and SDK details from Android Build fields and stored preferences, and packs them
 * into the payloads sent with liveness folders and license activation. Both builders read the same
 * computed properties, which are recomputed on each access. The device UID is the only value kept
 * between calls, through PreferencesHelper.
 */
package io.unico.liveness.sdk.system

import android.os.Build
import io.unico.liveness.sdk.core.CoreInternal
import io.unico.liveness.sdk.core.OzLivenessSDK
import io.unico.liveness.sdk.network.model.LicenseActivationRequest
import io.unico.liveness.sdk.network.model.Payload
import java.util.UUID

object DeviceInfo {

    /**
     * The folder payload carries the event session ID.
     */
    fun getFolderPayload(useFrontCamera: Boolean): Payload {
        // The camera flag is sent as the text "true" or "false".
        return Payload(
            metaData = Payload.MetaData(
                phoneInfo = phoneInfo,
                frontCamera = useFrontCamera.toString(),
                eventSessionId = OzLivenessSDK.eventSessionId
            )
        )
    }

    /**
     * Arguments are positional, so their order must match the LicenseActivationRequest
     * constructor. The UID is sent both alone and doubled, and the package name is cut to 256
     * characters.
     */
    fun getLicenseActivationRequest(
        productId: String,
        licenseKey: String,
        accountId: String
    ): LicenseActivationRequest = LicenseActivationRequest(
        "android",
        Build.VERSION.RELEASE,
        "${deviceUID}${deviceUID}",
        deviceName,
        deviceUID,
        productId,
        licenseKey,
        accountId,
        versionLivenessSdk,
        packageName.take(256),
        "android"
    )

    val phoneInfo: Payload.MetaData.PhoneInfo
        get() = Payload.MetaData.PhoneInfo(
            manufacturer = manufacturer,
            device = device,
            model = model,
            buildNumber = buildNumber,
            versionLivenessSDK = versionLivenessSdk,
            versionAndroidSDK = versionAndroidSdk,
            deviceId = deviceUID
        )

    val deviceUID: String
        get() {
            // Reads the stored UID, or makes a random one if none is stored. Writing it back means
            // the first generated value is reused on later calls.
            val deviceUid = PreferencesHelper.getString(
                "io.unico.liveness.sdk.KEY_DEVICE_UID"
            ) ?: UUID.randomUUID().toString()
            PreferencesHelper.put("io.unico.liveness.sdk.KEY_DEVICE_UID" to deviceUid)
            return deviceUid
        }

    val manufacturer: String get() = Build.MANUFACTURER.orEmpty()
    val model: String get() = Build.MODEL.orEmpty()
    val device: String get() = Build.DEVICE.orEmpty()
    val brand: String get() = Build.BRAND.orEmpty()
    val versionAndroidSdk: String get() = Build.VERSION.SDK_INT.toString()
    private val versionLivenessSdk: String get() = "8.5.3"
    val buildNumber: String get() = Build.DISPLAY
    /**
     * Example: brand "unknown", manufacturer "Acme" and an empty model give "Acme unknown".
     */
    val deviceName: String get() = "${brand.takeIf { it.isNotEmpty() && it != "unknown" } ?: manufacturer} ${model.takeIf { it.isNotEmpty() } ?: "unknown"}"
    val packageName: String get() = CoreInternal.context.packageName
}
