/*
 * Describes one Pix home list entry read from JSON, which carries a type string alongside its
 * title, description, enabled flag and action string.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class HomePixList(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("type")
    val type: String,
    @SerializedName("action")
    val action: String
)
