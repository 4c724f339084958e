package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Each property is tagged with a b_2 key that differs from its Kotlin name.
 */
data class VehicleAddressResponse(
    @b_2("cidade")
    val city: String,
    @b_2("uf")
    val uf: String
)
