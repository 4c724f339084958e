/*
 * Sends the check-user-has-password request for a document together with the repository's
 * clientId, then caches and returns the response.
 */
package password

import br.com.dorvolio.ib.commons.models.CheckUserHasPassword
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.utils.RequestHandler
import br.com.dorvolio.ib.password_4_digits.check_has_password.CheckHasPasswordUseCase

internal class CheckUserPasswordLambda(private val document : String, private val  repository: CheckHasPasswordUseCase){

    suspend operator fun invoke(): ResponseWrapper<*> {
        val data = CheckUserHasPassword(document, repository.clientId)

        val response = RequestHandler.instance.doRequest(true) {
            repository.services.checkUserHasPassword(data)
        }
        // Storing the response here is what lets CheckPasswordFlowLambda map it later without a
        // new request.
        repository.lastResponse = response
        return response
    }

}
