/*
 * Gson-read entry that pairs a text string with a boolean enabled flag.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class TariffList(
        @field:SerializedName("enabled") val enabled: Boolean,
        @field:SerializedName("text") val text: String,
)
