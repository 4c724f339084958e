package io.unico.sdk.capture

import com.google.gson.annotations.SerializedName

/**
 * SDK 的連線設定（主機資訊、主機金鑰、授權與 User-Agent）。
 */
data class CaptureConfig(
    @SerializedName("hostInfo") val hostInfo: String,
    @SerializedName("hostKey") val hostKey: String,
    @SerializedName("authorization") val authorization: String,
    @SerializedName("userAgent") val userAgent: String
)
