package signup.docs

import br.com.dorvolio.ib.commons.models.SignupDocsRequest
import br.com.dorvolio.ib.commons.services.Services
import retrofit2.Response

/**
 * Implementação do repositório para envio de documentos durante o cadastro.
 * @property services serviços que realizam a comunicação com a Api.
 */
class SignupDocsApiImpl(
    val services: Services
) : UnicoSuccessRepository {

    /**
     * Returns the raw Retrofit Response; HTTP error codes don't throw, so callers must check
     * isSuccessful.
     */
    override suspend fun sendSignupDocs(request: SignupDocsRequest): Response<Unit?>? = services.sendSignupDocs(request)
}
