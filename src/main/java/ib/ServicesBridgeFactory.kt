/*
 * Koin definition that wraps the scope's Services in a VehicleRepository; the module registers the
 * result under the ResultFlow type.
 */
package ib

import app.vehicles.VehicleRepository
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object ServicesBridgeFactory : (Scope, ParametersHolder) -> VehicleRepository {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VehicleRepository {
        return VehicleRepository(scope.get(Services::class, null, null))
    }
}
