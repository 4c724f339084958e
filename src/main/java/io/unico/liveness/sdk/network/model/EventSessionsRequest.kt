package io.unico.liveness.sdk.network.model

import androidx.annotation.Keep
import io.unico.liveness.sdk.logging.JournalEntry
import iv.b_2

/**
 * Wrapper for sending list of journal entries to server.
 */
@Keep
data class EventSessionsRequest(
    @b_2("records")
    val records: List<JournalEntry>
)
