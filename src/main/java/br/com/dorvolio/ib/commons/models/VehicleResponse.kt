package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Every field is a non-null string, including both years; parse them before comparing.
 */
data class VehicleResponse(
    @b_2("placa")
    val plaque: String,
    @b_2("renavam")
    val renavam: String,
    @b_2("chassi")
    val chassi: String,
    @b_2("marcamodelo")
    val brandModel: String,
    @b_2("anoModelo")
    val modelYear: String,
    @b_2("anoFabricacao")
    val yearOfManufacture: String,
    @b_2("cor")
    val color: String,
    @b_2("uf")
    val uf: String
)
