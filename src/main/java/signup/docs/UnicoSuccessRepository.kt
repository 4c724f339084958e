package signup.docs

import br.com.dorvolio.ib.commons.models.SignupDocsRequest
import retrofit2.Response

/** Sends the onboarding documents of a sign-up (SignupDocsApiImpl calls the API). */
interface UnicoSuccessRepository {
    suspend fun sendSignupDocs(request: SignupDocsRequest): Response<Unit?>?
}
