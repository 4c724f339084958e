/*
 * Wraps the list of Item entries that Gson reads from the "items" key.
 */
package br.com.evravik.bmbankcards.models

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TransactionInvoiceModel(
    @SerializedName("items")
    val items: List<Item>
)
