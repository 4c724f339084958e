package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2
import app.sets.MapUtils

@Keep
data class AnalysesRequest(
    val analyses: List<AnalyseRequest>
) {
    /**
     * metaData and params default to empty maps; type and sourceMedia must be passed, possibly
     * null.
     */
    data class AnalyseRequest(
        @b_2("type")
        val type: String?,
        @b_2("meta_data")
        val metaData: Map<String, Any> = MapUtils.emptyMap(),
        @b_2("source_media")
        val sourceMedia: List<String>?,
        @b_2("params")
        val params: Map<String, Any> = MapUtils.emptyMap()
    )
}
