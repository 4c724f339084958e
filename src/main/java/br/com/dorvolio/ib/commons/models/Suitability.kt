/*
 * Tips title, tips message and an enabled flag read by Gson; all three are nullable.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class Suitability(
    @SerializedName("tipsMessage") val tipsMessage: String?,
    @SerializedName("tipsTitle") val tipsTitle: String?,
    @SerializedName("enabled")val enabled: Boolean?,
)
