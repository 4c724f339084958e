/*
 * Holds the fields of a license activation request; Gson writes each under the JSON key named in
 * its SerializedName annotation.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable with a null default, so callers set only the values they have, by name.
 */
@Keep
data class LicenseActivationRequest(
    @SerializedName("os")
    val os: String? = null,
    @SerializedName("osVersion")
    val osVersion: String? = null,
    @SerializedName("fingerprint")
    val fingerprint: String? = null,
    @SerializedName("hostname")
    val hostname: String? = null,
    @SerializedName("userHash")
    val userHash: String? = null,
    @SerializedName("productId")
    val productId: String? = null,
    @SerializedName("key")
    val key: String? = null,
    @SerializedName("accountId")
    val accountId: String? = null,
    @SerializedName("releaseVersion")
    val releaseVersion: String? = null,
    @SerializedName("releaseChannel")
    val releaseChannel: String? = null,
    @SerializedName("releasePlatform")
    val releasePlatform: String? = null
)
