/*
 * Gson-mapped request body naming a vehicle by idVeiculo and documento.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

data class DeleteVehicle(
    @SerializedName("idVeiculo") val idVeiculo: Long,
    @SerializedName("documento") val documento: String,
)
