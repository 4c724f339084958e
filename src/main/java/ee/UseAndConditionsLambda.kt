package ee

import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow

class UseAndConditionsLambda(private val viewModel: TermsFlow) {
    suspend operator fun invoke(): Any? {
        // The result comes back untyped, so callers must cast it themselves.
        return viewModel.repository.service.getTermsUseAndConditionsAnonymous()
    }
}
