package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * One page of items, with paging data returned alongside it.
 */
@Keep
data class TransactionModel(
    @JsonName("items")
    val items: List<Item>,
    @JsonName("paging")
    val paging: Paging
)
