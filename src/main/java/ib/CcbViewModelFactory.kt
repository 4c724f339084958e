/*
 * Koin definition that builds a CcbViewModel from the scope's VehicleRegisterFlow, using no
 * qualifier and ignoring the parametersHolder.
 */
package ib

import ccb.viewmodel.CcbViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import vehicle.VehicleRegisterFlow

object CcbViewModelFactory : (Scope, ParametersHolder) -> CcbViewModel {

    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): CcbViewModel {
        return CcbViewModel(scope.get<VehicleRegisterFlow>(VehicleRegisterFlow::class, null, null))
    }
}
