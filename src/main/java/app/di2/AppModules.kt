/*
 * Registers the login and terms types in one Koin module, each built by a definition object that
 * resolves its dependencies from the scope.
 */
package app.di2

import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel
import br.com.dorvolio.ib.legacy.signIn.login.LoginReducer
import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.terms.api.TermsRepository

object AppModules {
  val loginModule =
    module {
      // Koin's single keeps one TermsRepository instance, shared by LoginViewModel and TermsFlow.
      single<TermsRepository>(definition = ServicesDefinition)
      // factory builds a new LoginViewModel on every get, including each LoginReducer build.
      factory<LoginViewModel>(definition = LoginViewModelDefinition)
      viewModel<LoginReducer>(definition = LoginReducerDefinition)
      viewModel<TermsFlow>(definition = TermsFlowDefinition)
    }
}
