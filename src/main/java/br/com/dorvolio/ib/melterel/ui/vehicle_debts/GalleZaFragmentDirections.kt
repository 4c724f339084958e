package br.com.dorvolio.ib.melterel.ui.vehicle_debts

import androidx.navigation.NavDirections
import app.fragment.ActionGalleZaFragmentToVehicleDetailFragment
import br.com.dorvolio.ib.commons.models.VehicleDetailModel
import java.math.BigDecimal

/** The debts screen's navigation to the payment methods, as Safe Args names it. */
class GalleZaFragmentDirections private constructor() {
    companion object {
        fun actionGalleZaToVehicleDetail(vehicleData: VehicleDetailModel, totalValue: BigDecimal, nickname: String): NavDirections =
            ActionGalleZaFragmentToVehicleDetailFragment(vehicleData, totalValue, nickname)
    }
}
