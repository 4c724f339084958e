package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * One analysis of a folder as the server reports it: its id, whether it is still processing, its
 * resolution, its scores and, per media, the scores of that media.
 */
@Keep
data class AnalysesResponse(
    @SerializedName("analyse_id")
    val analyseId: String? = null,

    @SerializedName("meta_data")
    val metaData: Map<String, Any?>? = null,

    @SerializedName("is_processing")
    val isProcessing: Boolean? = null,

    @SerializedName("resolution")
    val resolution: String? = null,

    @SerializedName("results_data")
    val resultsData: ResultsData? = null,

    @SerializedName("results_media")
    val resultsMedia: List<ResultsMedia>? = null,

    @SerializedName("error_code")
    val errorCode: Int? = null,

    @SerializedName("error_message")
    val errorMessage: String? = null
) {
    @Keep
    data class ResultsData(
        @SerializedName("confidence_spoofing")
        val confidenceSpoofing: Double? = null,

        @SerializedName("confidence_biometry")
        val confidenceBiometry: Double? = null
    )

    @Keep
    data class ResultsMedia(
        @SerializedName("source_image_id")
        val sourceImageId: String? = null,

        @SerializedName("source_video_id")
        val sourceVideoId: String? = null,

        @SerializedName("results_data")
        val resultsData: ResultsData? = null
    )
}
