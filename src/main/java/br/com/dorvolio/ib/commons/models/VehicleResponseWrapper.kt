package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Inside this class VehicleResponse means the nested type below; the list can be null despite its
 * default.
 */
data class VehicleResponseWrapper(
    @b_2("objeto")
    val vehicles: List<VehicleResponse>? = emptyList()
){
    data class VehicleResponse(
        @b_2("idVeiculo")
        val id: Long,
        @b_2("placa")
        val plaque: String,
        @b_2("renavam")
        val renavam: String,
        @b_2("apelido")
        val nickname: String,
        @b_2("uf")
        val uf: String
    )
}
