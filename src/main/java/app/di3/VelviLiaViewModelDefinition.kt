package app.di3

import br.com.dorvolio.ib.signup.create_password_6_digits.ui.verify_email_sms.VelviLiaUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import velvilia.VelviLiaReducer

/**
 * Despite the name, this builds a VelviLiaReducer. It needs VelviLiaUseCase to be
 * resolvable in the scope.
 */
object VelviLiaViewModelDefinition :
    Function2<Scope, ParametersHolder, VelviLiaReducer> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): VelviLiaReducer =
        VelviLiaReducer(
            dispatcher = scope.get<VelviLiaUseCase>()
        )
}
