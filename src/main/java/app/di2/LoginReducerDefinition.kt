/*
 * Builds a LoginReducer for Koin by resolving the Application and a LoginViewModel from the scope;
 * the passed parameters are not used.
 */
package app.di2

import android.app.Application
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel
import br.com.dorvolio.ib.legacy.signIn.login.LoginReducer
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginReducerDefinition : (Scope, ParametersHolder) -> LoginReducer {
  override
  operator fun invoke(scope: Scope, params: ParametersHolder) =
    LoginReducer(scope.get<Application>(), scope.get<LoginViewModel>())

}
