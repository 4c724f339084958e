package ee

import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow

class PrivacyNoticeLambda(private val viewModel: TermsFlow) {
    suspend operator fun invoke(): Any? {
        // The result is returned as Any?, with no local checking.
        return viewModel.repository.service.getTermsPrivacyNotice()
    }
}
