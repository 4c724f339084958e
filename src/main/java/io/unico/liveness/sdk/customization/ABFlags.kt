/*
 * Describes a set of optional feature and tuning flags read from JSON with Gson, plus nested
 * classes for attempt counts, recording, podium rules and camera settings. Gson matches each
 * property by the key in its SerializedName annotation, not by its Kotlin name. So a property can
 * be renamed without changing the JSON format, but editing an annotation string changes which key
 * fills it. Every top-level flag is nullable and defaults to null, so a caller must treat null as
 * unset.
 */
package io.unico.liveness.sdk.customization

import com.google.gson.annotations.SerializedName
import androidx.annotation.Keep

/**
 * Keep stops shrinkers from removing or renaming these classes and fields, which reflection-based
 * Gson parsing relies on, and each nested class carries it too.
 */
@Keep
public data class ABFlags(
    @SerializedName("attempts_count") val attemptsCount: AttemptsCount? = null,
    @SerializedName("short_action_duration") val shortActionDuration: Int? = null,
    @SerializedName("log_level") val logLevel: String? = null,
    @SerializedName("record_settings") val recordSettings: RecordSettings? = null,
    @SerializedName("save_failed_align_video") val saveFailedAlignVideo: Boolean? = null,
    @SerializedName("save_failed_action_video") val saveFailedActionVideo: Boolean? = null,
    @SerializedName("disable_mediarecorder") val disallowMultipleOutputs: Boolean? = null,
    @SerializedName("optimize_semi_planar") val optimizeSemiPlanar: Boolean? = null,
    @SerializedName("send_best_shot") val sendBestShot: Boolean? = null,
    @SerializedName("send_ondevice_frames") val sendOnDeviceFrames: Boolean? = null,
    @SerializedName("podium_rules") val podiumRules: PodiumRules? = null,
    @SerializedName("camerax_enabled") val cameraXEnabled: Boolean? = null,
    @SerializedName("camera_configuration") val cameraConfiguration: CameraConfiguration? = null,
    @SerializedName("encoders_disabled") val encodersBanned: List<String>? = null
) {

    /**
     * Both counts are nullable with no default, so callers must handle a missing value for each.
     */
    @Keep
    public data class AttemptsCount(
        @SerializedName("common") val common: Int?,
        @SerializedName("single") val single: Int?
    )

    @Keep
    public data class RecordSettings(
        @SerializedName("bitrate") val bitrate: Int?,
        @SerializedName("resolution") val resolution: Resolution?
    ) {
        /**
         * Unlike the other fields of RecordSettings, width and height are declared as non-null
         * Int.
         */
        @Keep
        public data class Resolution(
            @SerializedName("width") val width: Int,
            @SerializedName("height") val height: Int
        )
    }

    /**
     * Both fields are declared as non-null String, unlike the optional fields elsewhere.
     */
    @Keep
    public data class PodiumRules(
        @SerializedName("version") val version: String,
        @SerializedName("base_64") val base64: String
    )

    /**
     * Every field defaults to null, so a configuration built with no arguments leaves each camera
     * setting unset.
     */
    @Keep
    public data class CameraConfiguration(
        @SerializedName("orientation") val orientation: Int? = null,
        @SerializedName("preview_rotation") val previewRotation: Int? = null,
        @SerializedName("native_nv") val nativeNV: Boolean? = null,
        @SerializedName("swap_uv") val swapUV: Boolean? = null
    )
}
