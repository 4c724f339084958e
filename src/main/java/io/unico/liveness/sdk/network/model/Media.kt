package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Every field is nullable and defaults to null, so Media() with no arguments is valid. Video and
 * image fields sit side by side, and readers must handle any of them being absent.
 */
@Keep
data class Media (
    @b_2("time_created")
    val timeCreated: Double? = null,

    @b_2("time_updated")
    val timeUpdated: Double? = null,

    @b_2("meta_data")
    val metaData: MetaData? = null,

    @b_2("media_id")
    val mediaId: String? = null,

    @b_2("media_type")
    val mediaType: String? = null,

    @b_2("info")
    val info: Info? = null,

    @b_2("tags")
    val tags: List<String>? = null,

    @b_2("original_name")
    val originalName: String? = null,

    @b_2("video_id")
    val videoId: String? = null,

    @b_2("video_url")
    val videoUrl: String? = null,

    @b_2("preview_url")
    val previewUrl: String? = null,

    @b_2("image_id")
    val imageId: String? = null,

    @b_2("original_url")
    val originalUrl: String? = null,

    @b_2("thumb_url")
    val thumbUrl: String? = null
)
