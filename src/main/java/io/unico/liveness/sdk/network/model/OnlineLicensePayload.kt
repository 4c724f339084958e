package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** Payload of the online licence's activation token: activation id, issue and expiry times (seconds), suspension, features and meter attributes (JSON lists). */
@Keep
data class OnlineLicensePayload(
    @field:SerializedName("aid") val aid: String,
    @field:SerializedName("iat") val iat: Long,
    @field:SerializedName("eat") val eat: Long,
    @field:SerializedName("suspended") val suspended: Boolean,
    @field:SerializedName("lmd") val lmd: String,
    @field:SerializedName("lma") val lma: String
)
