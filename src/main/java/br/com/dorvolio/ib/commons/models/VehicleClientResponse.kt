/*
 * Gson target that maps the Portuguese JSON keys onto client fields and parses the nested
 * "endereco" object as a VehicleAddressResponse.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VehicleClientResponse(
    @SerializedName("nome")
    val name: String,
    @SerializedName("cpfCnpj")
    val document: String,
    @SerializedName("proprietario")
    val proprietor: String,
    @SerializedName("endereco")
    val address: VehicleAddressResponse
)
