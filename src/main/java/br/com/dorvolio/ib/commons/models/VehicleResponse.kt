/*
 * Holds one vehicle's registration data parsed by Gson, with each property bound to a Portuguese
 * JSON key through @SerializedName and every value, years included, kept as a string.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class VehicleResponse(
    @SerializedName("placa")
    val plaque: String,
    @SerializedName("renavam")
    val renavam: String,
    @SerializedName("chassi")
    val chassi: String,
    @SerializedName("marcamodelo")
    val brandModel: String,
    @SerializedName("anoModelo")
    val modelYear: String,
    @SerializedName("anoFabricacao")
    val yearOfManufacture: String,
    @SerializedName("cor")
    val color: String,
    @SerializedName("uf")
    val uf: String
)
