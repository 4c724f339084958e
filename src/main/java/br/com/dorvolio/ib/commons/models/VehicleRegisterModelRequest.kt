/*
 * Gson request body for registering a vehicle, with Portuguese JSON keys mapped to these
 * properties.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an instance can be built from only some values.
 */
data class VehicleRegisterModelRequest(
        @SerializedName("cpf")
        val cpf: String = "",
        @SerializedName("placa")
        val plaque: String = "",
        @SerializedName("renavam")
        val renavam: String = "",
        @SerializedName("apelido")
        val nickname: String = "",
        @SerializedName("uf")
        val uf: String = ""
)
