/*
 * Fetches the general-account terms through the service reached from the given TermsFlow and
 * returns the Retrofit response unchanged.
 */
package ee

import br.com.dorvolio.ib.commons.models.TermsModelResponse
import retrofit2.Response

import br.com.dorvolio.ib.legacy.signIn.login.register.TermsFlow

class GeneralAccountLambda(private val viewModel: TermsFlow) {
    suspend operator fun invoke(): Response<TermsModelResponse?>? {
        return viewModel.repository.service.getTermsGeneralAccount()
    }
}
