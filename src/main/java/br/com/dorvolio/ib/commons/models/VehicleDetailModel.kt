/*
 * Bundles a vehicle with its clients, billets and debts so it can be passed as a Parcelable.
 */
package br.com.dorvolio.ib.commons.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Only debts is a var, so it can be reassigned after creation.
 */
@Parcelize
data class VehicleDetailModel(

    val status: Boolean,

    var debts: List<GalleZaModel> = listOf(),

    val billets: List<String> = listOf(),

    val vehicle: VehicleModel,

    val clients: List<VehicleClientModel> = listOf()

) : Parcelable
