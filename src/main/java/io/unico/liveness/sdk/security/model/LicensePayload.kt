/*
 * Describes license content as Gson-mapped fields: expiry, feature flags, allowed app ids and
 * configuration, with nested types for configs, online license data and features. Every field is
 * nullable, so a JSON key that is absent yields null instead of failing.
 */
package io.unico.liveness.sdk.security.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class LicensePayload(
    @SerializedName("expires")
    val expires: Float?,
    @SerializedName("features")
    val features: Features?,
    @SerializedName("app_ids")
    val appIds: List<String>?,
    @SerializedName("configs")
    val configs: LicenseConfigs?,
) {

    @Keep
    data class LicenseConfigs @JvmOverloads constructor(
        @SerializedName("online_license") var onlineLicense: OnlineLicense? = null,
        @SerializedName("short_action_duration") val shortActionDuration: Int? = null,
        @SerializedName("master_license_public_key") val masterLicenceKey: String? = null,
        @SerializedName("custom_logo") val customLogo: Boolean? = null,
    )

    @Keep
    class OnlineLicense(
        @SerializedName("product_id") val productId: String?,
        @SerializedName("license_key") val licenseKey: String?,
        @SerializedName("web_api_url") val apiUrl: String?,
        @SerializedName("account_id") val accountId: String?,
        @SerializedName("rsa_public_key_base64") val publicKey: String?
    )

    /**
     * The hyphenated JSON keys here cannot be Kotlin names, so SerializedName maps them.
     */
    @Keep
    data class Features(
        @SerializedName("watermark")
        val watermark: Boolean?,
        @SerializedName("liveness")
        val liveness: Boolean?,
        @SerializedName("on-device-liveness")
        val onDeviceLiveness: Boolean?,
        @SerializedName("version-on-screen")
        val showVersionNumber: Boolean?,
    )
}
