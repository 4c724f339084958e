/*
 * Builds a LoginViewModel for Koin from the scope's TermsRepository and Application, in that
 * constructor order; the passed parameters are not used.
 */
package app.di2

import android.app.Application
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.terms.api.TermsRepository

object LoginViewModelDefinition : (Scope, ParametersHolder) -> LoginViewModel {
  override
  operator fun invoke(scope: Scope, params: ParametersHolder) =
    LoginViewModel(scope.get<TermsRepository>(), scope.get<Application>())

}
