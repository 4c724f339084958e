/*
 * One notification channel mapped from JSON; only enabled can be changed after construction.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class NotificationModel(
    @SerializedName("name") val name: String,
    @SerializedName("type") val type: String,
    @SerializedName("enabled") var enabled: Boolean,
)
