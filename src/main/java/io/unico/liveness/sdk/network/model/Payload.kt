/*
 * Gson-mapped upload payload made of a type tag, folder metadata with device and camera details,
 * and per-media tag lists and metadata maps keyed by string. SerializedName supplies the JSON
 * keys, including colon-prefixed ones such as folder:meta_data.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Payload(
    @field:SerializedName("type") val type: String? = null,
    @field:SerializedName("folder:meta_data") val metaData: MetaData? = null,
    @field:SerializedName("media:tags") val mediaTags: Map<String, List<String>>? = null,
    @field:SerializedName("media:meta_data") val mediaMeta: Map<String, Map<String, String>>? = null
) {
    /**
     * Only frontCamera has no default value, so MetaData built in code must always supply it.
     */
    @Keep
    data class MetaData(
        @field:SerializedName("phone_info") val phoneInfo: PhoneInfo? = null,
        @field:SerializedName("debug_type") val debugType: String? = null,
        @field:SerializedName("front_camera") val frontCamera: String,
        @field:SerializedName("event_session_id") val eventSessionId: String? = null
    ) {
        /**
         * Every PhoneInfo field is an optional string. The versionAndroidSDK property serializes
         * as version_sdk, and versionLivenessSDK serializes as version_liveness_sdk.
         */
        @Keep
        data class PhoneInfo(
            @field:SerializedName("manufacturer") val manufacturer: String? = null,
            @field:SerializedName("device") val device: String? = null,
            @field:SerializedName("model") val model: String? = null,
            @field:SerializedName("build_number") val buildNumber: String? = null,
            @field:SerializedName("version_liveness_sdk") val versionLivenessSDK: String? = null,
            @field:SerializedName("version_sdk") val versionAndroidSDK: String? = null,
            @field:SerializedName("device_id") val deviceId: String? = null
        )
    }
}
