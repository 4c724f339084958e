package ib

import app.melterel.vehicle.MelterelVehicleGateway
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vehicle.payment.nav.MiveDorSummaryViewModel

object MiveDorSummaryViewModelFactory : (Scope, ParametersHolder) -> MiveDorSummaryViewModel {

    /**
     * Looks up by the concrete MelterelVehicleGateway class, not GalleZaRepository, so a
     * definition keyed by that class must exist.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): MiveDorSummaryViewModel {
        return MiveDorSummaryViewModel(scope.get<MelterelVehicleGateway>(MelterelVehicleGateway::class, null, null))
    }
}
