/*
 * Gson model mapping the JSON folder_id field to folderId.
 */
package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class AddFolderResponse(
    @SerializedName("folder_id")
    val folderId: String
)
