/*
 * Exposes the Koin module that wires the vehicle and Pix-limit dependencies through this package's
 * factory objects: three singletons and four view models. The GalleZaRepository single is also
 * bound to MelterelVehicleGateway, so a lookup by that concrete class receives the same instance.
 */
package ib

import app.melterel.vehicle.GalleZaRepository
import app.melterel.vehicle.MelterelVehicleGateway
import app.fragment.GalleZaViewModel
import app.vehicles.ResultFlow
import ccb.viewmodel.CcbViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import vehicle.VehicleRegisterFlow
import vehicle.payment.nav.MiveDorSummaryViewModel
import vehicle2.VehicleListViewModel

object PixLimitsModule {

    @JvmField
    val pixLimitsModule: Module = module {
        // ServicesBridgeFactory returns a VehicleRepository, registered here under ResultFlow so
        // VehicleListViewModelFactory can resolve it by that type.
        single<ResultFlow>(definition = ServicesBridgeFactory)
        single<GalleZaRepository>(definition = MelterelVehicleGatewayFactory) binds arrayOf(MelterelVehicleGateway::class)
        single<VehicleRegisterFlow>(definition = VehicleRegisterFlowFactory)
        viewModel<VehicleListViewModel>(definition = VehicleListViewModelFactory)
        viewModel<GalleZaViewModel>(definition = GalleZaViewModelFactory)
        viewModel<CcbViewModel>(definition = CcbViewModelFactory)
        viewModel<MiveDorSummaryViewModel>(definition = MiveDorSummaryViewModelFactory)
    }
}
