package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName as JsonName

/**
 * Groups the transactions listed under one date string, in received order.
 */
@Keep
data class TransactionDate(
    @JsonName("date")
    val date: String,
    @JsonName("transactions")
    val transactions: List<Transaction>
)
