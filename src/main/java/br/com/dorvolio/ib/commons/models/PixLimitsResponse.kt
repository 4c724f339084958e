/*
 * A Gson-mapped response pairing a taxIdNumber with its list of PixLimitsItem entries.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class PixLimitsResponse(
    @SerializedName("taxIdNumber")
    val taxIdNumber: String,
    @SerializedName("limits")
    val limits: List<PixLimitsItem>
)
