/*
 * Holds one item parsed by Gson, with a title, a description, an enabled flag and an action
 * string.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class BillPaymentsList (
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("action")
    val action: String,
)
