package app.di2

import android.app.Application
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel2
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

object LoginViewModel2Definition : (Scope, ParametersHolder) -> LoginViewModel2 {
  override
  /**
   * Application must be registered, and each call gets LoginViewModel, which is a factory and so a
   * new instance.
   */
  operator fun invoke(scope: Scope, params: ParametersHolder) =
    LoginViewModel2(scope.get<Application>(), scope.get<LoginViewModel>())

}
