package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Each property carries a b_2 key unlike its Kotlin name; address nests VehicleAddressResponse.
 */
data class VehicleClientResponse(
    @b_2("nome")
    val name: String,
    @b_2("cpfCnpj")
    val document: String,
    @b_2("proprietario")
    val proprietor: String,
    @b_2("endereco")
    val address: VehicleAddressResponse
)
