package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Every field defaults to null, so Payload() is valid. The colon-bearing keys are passed exactly
 * as written.
 */
@Keep
data class Payload(
    @field:b_2("type") val type: String? = null,
    @field:b_2("folder:meta_data") val metaData: MetaData? = null,
    @field:b_2("media:tags") val mediaTags: Map<String, List<String>>? = null,
    @field:b_2("media:meta_data") val mediaMeta: Map<String, Map<String, String>>? = null
) {
    /**
     * frontCamera alone has no default, so every MetaData must be given one.
     */
    @Keep
    data class MetaData(
        @field:b_2("phone_info") val phoneInfo: PhoneInfo? = null,
        @field:b_2("debug_type") val debugType: String? = null,
        @field:b_2("front_camera") val frontCamera: String,
        @field:b_2("event_session_id") val eventSessionId: String? = null
    ) {
        /**
         * Each PhoneInfo field is optional and defaults to null.
         */
        @Keep
        data class PhoneInfo(
            @field:b_2("manufacturer") val manufacturer: String? = null,
            @field:b_2("device") val device: String? = null,
            @field:b_2("model") val model: String? = null,
            @field:b_2("build_number") val buildNumber: String? = null,
            @field:b_2("version_liveness_sdk") val versionLivenessSDK: String? = null,
            @field:b_2("version_sdk") val versionAndroidSDK: String? = null,
            @field:b_2("device_id") val deviceId: String? = null
        )
    }
}
