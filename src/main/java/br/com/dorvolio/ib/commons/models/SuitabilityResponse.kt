/*
 * Gson reads two JSON date keys into plain string properties; nothing parses them here.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class SuitabilityResponse(
    @field:SerializedName("dataVigenciaDe") val dateValidityOf: String,
    @field:SerializedName("dataVigenciaAte") val dateValidityUntil: String,
)
