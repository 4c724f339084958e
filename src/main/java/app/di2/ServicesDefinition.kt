/*
 * Builds the TermsRepository for Koin by wrapping the Services instance resolved from the scope;
 * the parameters go unused.
 */
package app.di2

import br.com.dorvolio.ib.commons.services.Services
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import app.terms.api.TermsRepository

object ServicesDefinition : (Scope, ParametersHolder) -> TermsRepository {
  override operator fun invoke(scope: Scope, params: ParametersHolder) =
    TermsRepository(scope.get<Services>())

}
