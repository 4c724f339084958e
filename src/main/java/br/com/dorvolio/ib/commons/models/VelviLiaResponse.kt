/*
 * Holds a single description string read from the JSON key "description".
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VelviLiaResponse(
    @SerializedName("description")
    val description: String
)
