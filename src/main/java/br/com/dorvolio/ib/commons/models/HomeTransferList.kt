/*
 * Describes one transfer list entry read from JSON.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class HomeTransferList(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("action")
    val action: KeyTypeListEnum
)
