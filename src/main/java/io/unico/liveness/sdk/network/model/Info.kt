/*
 * Models media metadata that Gson builds from a network response; Info groups four optional
 * variants, each a nested class with checksum, size, dimensions and duration fields.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Info(
    val thumb: ThumbResponse?,
    val original: OriginalResponse?,
    val preview: PreviewResponse?,
    val video: VideoResponse?
) {
    /**
     * The mime-type key needs SerializedName because a hyphen cannot appear in a Kotlin property
     * name.
     */
    @Keep
    data class ThumbResponse(
        @SerializedName("FPS") val FPS: Double?,
        val md5: String?,
        val size: Int?,
        val width: Int?,
        val height: Int?,
        val duration: Double?,
        @SerializedName("mime-type") val mimeType: String?
    )

    @Keep
    data class PreviewResponse(
        @SerializedName("FPS") val FPS: Double?,
        val md5: String?,
        val size: Int?,
        val width: Int?,
        val height: Int?,
        val duration: Double?,
        @SerializedName("mime-type") val mimeType: String?
    )

    @Keep
    data class OriginalResponse(
        @SerializedName("FPS") val FPS: Double?,
        val md5: String,
        val size: Int?,
        val width: Int?,
        val height: Int?,
        val duration: Double?,
        @SerializedName("mime-type") val mimeType: String?
    )

    /**
     * Video uses Float and Long rather than Double and Int, and maps no mime-type key.
     */
    @Keep
    data class VideoResponse(
        val FPS: Float?,
        val md5: String?,
        val size: Long?,
        val width: Int?,
        val height: Int?,
        val duration: Float?
    )
}
