package ee

import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow

class GeneralAccountLambda(private val viewModel: TermsFlow) {
    suspend operator fun invoke(): Any? {
        // The result is returned as Any?, so the caller casts it.
        return viewModel.repository.service.getTermsGeneralAccount()
    }
}
