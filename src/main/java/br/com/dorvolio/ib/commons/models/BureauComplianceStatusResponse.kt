/*
 * Holds one status string that Gson reads from or writes to the JSON field "status".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class BureauComplianceStatusResponse(
    @SerializedName("status")
    val status: String
)
