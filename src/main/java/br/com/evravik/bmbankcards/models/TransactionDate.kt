/*
 * Groups the transactions that belong to one date string, read from the JSON keys "date" and
 * "transactions".
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransactionDate(
    @SerializedName("date")
    val date: String,
    @SerializedName("transactions")
    val transactions: List<Transaction>
)
