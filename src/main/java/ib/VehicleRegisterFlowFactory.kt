/*
 * Koin definition that provides VehicleRegisterFlow as a VehicleRepositoryImpl built on the
 * scope's Services. The module keeps it as a singleton, and CcbViewModelFactory resolves it.
 */
package ib

import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vehicle.VehicleRegisterFlow
import vehicle.VehicleRepositoryImpl

object VehicleRegisterFlowFactory : (Scope, ParametersHolder) -> VehicleRegisterFlow {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VehicleRegisterFlow {
        return VehicleRepositoryImpl(scope.get(Services::class, null, null))
    }
}
