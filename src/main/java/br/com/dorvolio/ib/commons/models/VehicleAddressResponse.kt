/*
 * Gson maps the JSON keys "cidade" and "uf" onto the city and uf fields.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VehicleAddressResponse(
    @SerializedName("cidade")
    val city: String,
    @SerializedName("uf")
    val uf: String
)
