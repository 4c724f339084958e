/*
 * Gson-mapped reply holding one optional status string, null by default.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DetailsResponse(
    @SerializedName("status") val status: String? = null
)
