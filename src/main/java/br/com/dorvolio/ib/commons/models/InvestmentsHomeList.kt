/*
 * Holds one menu entry read by Gson: a title, an enabled flag and an action string.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class InvestmentsHomeList(
    @SerializedName("title")
    val title: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("action")
    val action: String
)
