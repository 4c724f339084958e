/*
 * Builds a TermsFlow for Koin from the scope's TermsRepository, which the module registers as
 * single, so every flow shares it.
 */
package app.di2

import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.terms.api.TermsRepository

object TermsFlowDefinition : (Scope, ParametersHolder) -> TermsFlow {
  override operator fun invoke(scope: Scope, params: ParametersHolder) =
    TermsFlow(scope.get<TermsRepository>())

}
