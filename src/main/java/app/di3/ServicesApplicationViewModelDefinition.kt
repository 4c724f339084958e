/*
 * Koin definition that builds a UserValidationViewModel from two scope lookups, the Services
 * instance and then the Android Application; if either lookup cannot be resolved, Koin throws and
 * the view model is not created.
 */
package app.di3

import android.app.Application
import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import user.validation.UserValidationViewModel

object ServicesApplicationViewModelDefinition :
    Function2<Scope, ParametersHolder, UserValidationViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): UserValidationViewModel =
        UserValidationViewModel(
            service = scope.get<Services>(),
            application = scope.get<Application>()
        )
}
