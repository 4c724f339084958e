package br.com.dorvolio.ib.commons.models

import iv.b_2

/**
 * Not Parcelable, unlike its neighbours, so it cannot travel in an Intent or Bundle.
 */
data class DeleteVehicle(
    @b_2("idVeiculo") val idVeiculo: Long,
    @b_2("documento") val documento: String,
)
