/*
 * Koin definition that builds a ConfirmCodeEventHandler whose repository is the ServicesHolder
 * resolved from the calling scope, so ServicesHolder must be resolvable there; parameters go
 * unused.
 */
package app.di3

import br.com.dorvolio.ib.signup.maxima.ui.confirm_code.ConfirmCodeEventHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import services.holder.ServicesHolder

object ConfirmCodeDefinition : Function2<Scope, ParametersHolder, ConfirmCodeEventHandler> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): ConfirmCodeEventHandler =
        ConfirmCodeEventHandler(
            repository = scope.get<ServicesHolder>()
        )
}
