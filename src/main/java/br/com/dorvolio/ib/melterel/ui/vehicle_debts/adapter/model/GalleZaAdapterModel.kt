package br.com.dorvolio.ib.melterel.ui.vehicle_debts.adapter.model

import br.com.dorvolio.ib.commons.models.GalleZaModel

/** A row of the vehicle-debts list: the header of a run of one debt type, or one debt. */
sealed class GalleZaAdapterModel(val id: String) {
    data class GalleZaHeaderItemModel(val header: String) : GalleZaAdapterModel("header:$header")
    data class GalleZaDebtsItemModel(val model: GalleZaModel) : GalleZaAdapterModel("debt:${model.id}")
}
