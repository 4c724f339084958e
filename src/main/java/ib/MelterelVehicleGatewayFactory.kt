package ib

import app.melterel.vehicle.MelterelVehicleGateway
import app.melterel.vehicle.GalleZaRepository
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object MelterelVehicleGatewayFactory : (Scope, ParametersHolder) -> GalleZaRepository {

    /**
     * Returns the concrete MelterelVehicleGateway as GalleZaRepository. Services comes from the
     * scope, and the parameters are unused.
     */
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): GalleZaRepository {
        return MelterelVehicleGateway(scope.get(Services::class, null, null))
    }
}
