/*
 * Describes one media record read by Gson, mapping its snake_case JSON keys to camelCase
 * properties through SerializedName; the nested meta_data and info objects become MetaData and
 * Info.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable with a null default, so keys absent from the JSON stay null; the two
 * time fields are parsed as Double.
 */
@Keep
data class Media (
    @SerializedName("time_created")
    val timeCreated: Double? = null,

    @SerializedName("time_updated")
    val timeUpdated: Double? = null,

    @SerializedName("meta_data")
    val metaData: MetaData? = null,

    @SerializedName("media_id")
    val mediaId: String? = null,

    @SerializedName("media_type")
    val mediaType: String? = null,

    @SerializedName("info")
    val info: Info? = null,

    @SerializedName("tags")
    val tags: List<String>? = null,

    @SerializedName("original_name")
    val originalName: String? = null,

    @SerializedName("video_id")
    val videoId: String? = null,

    @SerializedName("video_url")
    val videoUrl: String? = null,

    @SerializedName("preview_url")
    val previewUrl: String? = null,

    @SerializedName("image_id")
    val imageId: String? = null,

    @SerializedName("original_url")
    val originalUrl: String? = null,

    @SerializedName("thumb_url")
    val thumbUrl: String? = null
)
