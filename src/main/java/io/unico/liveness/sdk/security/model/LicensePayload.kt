package io.unico.liveness.sdk.security.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Every field is nullable, so a payload missing any key still maps; readers must handle null.
 */
@Keep
internal data class LicensePayload(
    @b_2("expires")
    val expires: Float?,
    @b_2("features")
    val features: Features?,
    @b_2("app_ids")
    val appIds: List<String>?,
    @b_2("configs")
    val configs: LicenseConfigs?,
) {

    @Keep
    data class LicenseConfigs @JvmOverloads constructor(
        @b_2("online_license") var onlineLicense: OnlineLicense? = null,
        @b_2("short_action_duration") val shortActionDuration: Int? = null,
        @b_2("master_license_public_key") val masterLicenceKey: String? = null,
        @b_2("custom_logo") val customLogo: Boolean? = null,
    )

    @Keep
    class OnlineLicense(
        @b_2("product_id") val productId: String?,
        @b_2("license_key") val licenseKey: String?,
        @b_2("web_api_url") val apiUrl: String?,
        @b_2("account_id") val accountId: String?,
        @b_2("rsa_public_key_base64") val publicKey: String?
    )

    @Keep
    data class Features(
        @b_2("watermark")
        val watermark: Boolean?,
        @b_2("liveness")
        val liveness: Boolean?,
        @b_2("on-device-liveness")
        val onDeviceLiveness: Boolean?,
        @b_2("version-on-screen")
        val showVersionNumber: Boolean?,
    )
}
