/*
 * Checks a document number with the backend and reports the outcome through the view model's emit.
 * It emits Loading first. It then builds a GetDocumentNumberRequest from a client id obtained
 * through NativeLib and the sanitized document. The request goes through RequestHandler, and the
 * wrapper's flags are mapped to a RegisterState.
 */
package br.com.dorvolio.ib.legacy.signIn.login.register

import app.form.sanitize
import br.com.evravik.cryptomaster.NativeLib
import br.com.dorvolio.ib.commons.models.GetDocumentNumberRequest
import br.com.dorvolio.ib.commons.models.GetDocumentNumberResponse
import br.com.dorvolio.ib.commons.models.ResponseWrapper
import br.com.dorvolio.ib.commons.secure.Keys
import br.com.dorvolio.ib.commons.utils.RequestHandler
import appcontext.AppContextHolder
import kotlinx.coroutines.CoroutineScope
import session.SessionExpiredHandler

class CheckDocumentAction(private val viewModel: TermsFlow, private val documentNumber: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope): Unit = with(viewModel) {
        emit(RegisterState.Loading)
        val clientId = NativeLib.dc(Keys.clientId6())
        val document = documentNumber.sanitize()

        val request = GetDocumentNumberRequest(
            clientId = clientId.toString(),
            cpfCnpj = document
        )
        val ret = RequestHandler.doRequest(true, call = {  repository.service.getCheckDocument(request) }) as ResponseWrapper
        // Session expiry is tested first and emits no state, handing control to
        // SessionExpiredHandler. An error without a message is reported as an empty string. In the
        // success branch a null content throws.
        when {
            ret.isSessionExpired -> SessionExpiredHandler.handle(AppContextHolder.getContext())
            ret.isNotConnected -> emit(RegisterState.NoConnection)
            ret.hasError -> emit(RegisterState.ErrorState(ret.message ?: ""))
            else -> {
                val res = ret.content!! as GetDocumentNumberResponse
                emit(RegisterState.SuccessCheckDocument(res))
            }
        }
    }
}
