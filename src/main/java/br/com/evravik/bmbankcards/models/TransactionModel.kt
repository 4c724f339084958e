/*
 * Pairs the Item list from the "items" key with the Paging object read from "paging".
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransactionModel(
    @SerializedName("items")
    val items: List<Item>,
    @SerializedName("paging")
    val paging: Paging
)
