/*
 * Describes one home list entry read from JSON.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class HomeList(
    @SerializedName("title")
    val title: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("action")
    val action: String,
    @SerializedName("isActive")
    var isActive: Boolean = true
)
