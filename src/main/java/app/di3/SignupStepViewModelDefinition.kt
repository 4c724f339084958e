/*
 * Koin definition that builds a TermsViewModel, passing it the BenefitsServices resolved from the
 * scope; the ParametersHolder argument is ignored.
 */
package app.di3

import benefits.di.BenefitsServices
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import terms.TermsViewModel

object SignupStepViewModelDefinition : Function2<Scope, ParametersHolder, TermsViewModel> {
    override fun invoke(scope: Scope, parameters: ParametersHolder): TermsViewModel =
        TermsViewModel(
            services = scope.get<BenefitsServices>()
        )
}
