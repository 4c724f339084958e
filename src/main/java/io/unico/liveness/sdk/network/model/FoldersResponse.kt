/*
 * Models a folder read from JSON: Gson matches each property to the snake_case key named in its
 * SerializedName and builds nested MetaData and Media values.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops shrinking from removing or renaming the class that Gson fills by reflection; only
 * timeCreated and media have no default.
 */
@Keep
data class FoldersResponse(
    @SerializedName("time_created")
    val timeCreated: Double,
    @SerializedName("time_updated")
    val timeUpdated: Double? = null,
    @SerializedName("meta_data")
    val metaData: MetaData? = null,
    @SerializedName("folder_id")
    val folderId: String? = null,
    @SerializedName("resolution_time")
    val resolutionTime: String? = null,
    @SerializedName("resolution_status")
    val resolutionStatus: String? = null,
    @SerializedName("resolution_endpoint")
    val resolutionEndpoint: String? = null,
    @SerializedName("resolution_state_hash")
    val resolutionStateHash: String? = null,
    @SerializedName("resolution_comment")
    val resolutionComment: String? = null,
    @SerializedName("resolution_suggest")
    val resolutionSuggest: String? = null,
    @SerializedName("is_archive")
    val isArchive: Boolean? = null,
    @SerializedName("media")
    val media: List<Media>
)
