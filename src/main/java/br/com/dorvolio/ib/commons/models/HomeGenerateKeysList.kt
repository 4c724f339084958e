/*
 * Describes one entry of a key generation list read from JSON, with a title, description, enabled
 * flag and plain string action.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class HomeGenerateKeysList(
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("enabled")
    val enabled: Boolean,
    @SerializedName("action")
    val action: String
)
