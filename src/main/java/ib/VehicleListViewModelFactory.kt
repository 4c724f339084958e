/*
 * Koin definition that builds a VehicleListViewModel around the scope's ResultFlow, which the
 * module supplies through ServicesBridgeFactory.
 */
package ib

import app.vehicles.ResultFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vehicle2.VehicleListViewModel

object VehicleListViewModelFactory : (Scope, ParametersHolder) -> VehicleListViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): VehicleListViewModel {
        return VehicleListViewModel(scope.get<ResultFlow>(ResultFlow::class, null, null))
    }
}
