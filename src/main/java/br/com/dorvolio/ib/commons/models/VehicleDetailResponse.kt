/*
 * Gson model for a vehicle detail reply, mapping the JSON keys given in @SerializedName onto these
 * properties.
 */
package br.com.dorvolio.ib.commons.models

import com.google.gson.annotations.SerializedName

/**
 * The three lists are nullable, so callers should handle both null and empty.
 */
data class VehicleDetailResponse(
    @SerializedName("status")
    val status: Boolean,
    @SerializedName("listaDebito")
    val debts: List<GalleZaResponse>? = emptyList(),
    @SerializedName("listaBoletos")
    val billets: List<String>? = emptyList(),
    @SerializedName("listaVeiculos")
    val vehicle: VehicleResponse,
    @SerializedName("clientes")
    val clients: List<VehicleClientResponse>? = emptyList()
)
