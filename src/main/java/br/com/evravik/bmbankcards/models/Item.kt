package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.squareup.moshi.Json as JsonName

@Keep
data class Item(
    @JsonName("transactionDate")
    val transactionDate: TransactionDate,
)
