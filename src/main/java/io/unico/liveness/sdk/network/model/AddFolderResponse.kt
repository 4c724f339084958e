package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import iv.b_2

/**
 * Keep stops code shrinking from removing or renaming this class and its members.
 */
@Keep
data class AddFolderResponse(
    @b_2("folder_id")
    val folderId: String
)
