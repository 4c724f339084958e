/*
 * Parses the vehicle list found under the JSON key "objeto"; because its only parameter has a
 * default, Kotlin emits a no-argument constructor, so a missing key yields an empty list while an
 * explicit null stays null.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VehicleResponseWrapper(
    @SerializedName("objeto")
    val vehicles: List<VehicleResponse>? = emptyList()
){
    data class VehicleResponse(
        @SerializedName("idVeiculo")
        val id: Long,
        @SerializedName("placa")
        val plaque: String,
        @SerializedName("renavam")
        val renavam: String,
        @SerializedName("apelido")
        val nickname: String,
        @SerializedName("uf")
        val uf: String
    )
}
