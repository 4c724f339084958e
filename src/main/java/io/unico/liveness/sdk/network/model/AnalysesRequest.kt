/*
 * Request body holding a list of analyses, each giving a type, source media and metadata.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AnalysesRequest(
    val analyses: List<AnalyseRequest>
) {
    /**
     * metaData and params default to empty maps when omitted in Kotlin construction.
     */
    data class AnalyseRequest(
        @SerializedName("type")
        val type: String?,
        @SerializedName("meta_data")
        val metaData: Map<String, Any> = emptyMap(),
        @SerializedName("source_media")
        val sourceMedia: List<String>?,
        @SerializedName("params")
        val params: Map<String, Any> = emptyMap()
    )
}
