package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import io.unico.liveness.sdk.logging.JournalEntry
import com.google.gson.annotations.SerializedName

/**
 * Wrapper for sending list of journal entries to server.
 */
@Keep
data class EventSessionsRequest(
    @SerializedName("records")
    val records: List<JournalEntry>
)
