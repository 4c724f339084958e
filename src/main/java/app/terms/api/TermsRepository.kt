/*
 * Submits a terms request by passing it straight to Services.postTerms and returning that response
 * unchanged.
 */
package app.terms.api

import br.com.dorvolio.ib.commons.models.TermsModelRequest
import br.com.dorvolio.ib.commons.services.Services
import retrofit2.Response

public class TermsRepository(
    public val service: Services,
) {

    public suspend fun submitTerms(request: TermsModelRequest): Response<Unit?>? {
        return service.postTerms(request)
    }
}
