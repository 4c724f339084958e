package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonName

/**
 * One page of items, with paging data returned alongside it.
 */
@Keep
data class TransactionModel(
    @JsonName(name = "items")
    val items: List<Item>,
    @JsonName(name = "paging")
    val paging: Paging
)
