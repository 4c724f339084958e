package io.unico.sdk.capture

import iv.b_2

/**
 * SDK 的連線設定（主機資訊、主機金鑰、授權與 User-Agent）。
 */
data class CaptureConfig(
    @b_2("hostInfo") val hostInfo: String,
    @b_2("hostKey") val hostKey: String,
    @b_2("authorization") val authorization: String,
    @b_2("userAgent") val userAgent: String
)
