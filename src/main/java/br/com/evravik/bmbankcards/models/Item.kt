package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import json.JsonName

@Keep
data class Item(
    @JsonName(name = "transactionDate")
    val transactionDate: TransactionDate,
)
