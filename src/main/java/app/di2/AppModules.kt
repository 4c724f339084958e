package app.di2

import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel
import br.com.dorvolio.ib.legacy.signIn.login.LoginViewModel2
import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import app.terms.api.TermsRepository

object AppModules {
  val loginModule =
    module {
      // single keeps one TermsRepository for the whole container.
      single<TermsRepository>(definition = ServicesDefinition)
      // factory builds a new LoginViewModel on every get, including each LoginViewModel2 build.
      factory<LoginViewModel>(definition = LoginViewModelDefinition)
      // viewModel instances are kept per ViewModelStore owner.
      viewModel<LoginViewModel2>(definition = LoginViewModel2Definition)
      viewModel<TermsFlow>(definition = TermsFlowDefinition)
    }
}
